/*
 * Declares a Fragment subclass that overrides nothing, so it keeps Fragment's defaults.
 */
package com.altaro.tabs;

import android.support.v4.app.Fragment;

public class MyProfileActivity extends Fragment{
}
