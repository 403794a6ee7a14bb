/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.altaro.dao;

public class WalletDao {

}
