/*
 * Reads ID wallet records with SAX into IdWalletDao objects. Alongside them it gathers each
 * wallet's field captions and descriptions into arrays shared through DataFactory. IconPath opens
 * a wallet and WalletTypeId closes it: the DAO joins wallets, and the current description and
 * caption arrays are added to DataFactory.idDesc and DataFactory.idField. startDocument resets
 * wallets but does not clear those DataFactory lists.
 */
package handlers;

import Utilities.DataFactory;

import com.altaro.dao.IdWalletDao;
import com.tallanor.mypass.Tab3Fragment;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class IdWalletHandler extends DefaultHandler
{
	ArrayList<IdWalletDao> wallets;
	IdWalletDao dao;
	String builder;
	String desc;
	Tab3Fragment act;
	int s=0;
	/**
	 * These are the caption and description slots for the wallet being read. i and j hold the next
	 * free index in each array.
	 */
	String[] strDesc=new String[99];
	String[] strField=new String[99];
	public IdWalletHandler()
	{
		
	}
	public IdWalletHandler(Tab3Fragment act) 
	{
		this.act=act;
	}
	public ArrayList<IdWalletDao> getWallets() {
		return wallets;
	}
	public void setWallets(ArrayList<IdWalletDao> wallets) {
		this.wallets = wallets;
	}
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		super.characters(ch, start, length);
		builder += new String(ch, start, length);
	}	
	int i=0,j=0;
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException 
	{
		System.out.println("Local Name " + localName + " Value is" + builder.toString());
		super.endElement(uri, localName, name);
		// The check uses contains, not equals, so any element whose name includes FieldCaption or
		// Description is collected, in document order.
		if (localName.contains("FieldCaption"))
		{
			System.out.println("f size"+strField.length);
			strField[i]=builder;
			i++;
		}
		if (localName.contains("Description"))
		{
			System.out.println("d size"+strDesc.length+i+j);
			strDesc[j]=builder;
			j++;
		}
		if (localName.equalsIgnoreCase("IconPath")) 
		{
			
			dao = new IdWalletDao();
			dao.setIconPath(builder);
		} else if (localName.equalsIgnoreCase("UserID")) 
		{
			dao.setUser_id(builder);
		} else if (localName.equalsIgnoreCase("UserWalletID")) 
		{
			dao.setUserWalletID(builder);
		} else if (localName.equalsIgnoreCase("WalletTitle"))
		{
			dao.setWalletTitle(builder);
		} else if (localName.equalsIgnoreCase("WalletTypeId")) {
			dao.setWalletTypeId(builder);
			wallets.add(dao);
			
			DataFactory.idDesc.add(strDesc);
			DataFactory.idField.add(strField);
			System.out.println("d size"+DataFactory.idDesc.size()+strDesc[0]);
			
			// "*" marks the end of the collected entries, then fresh arrays start the next wallet
			strDesc[j]="*";
			// The arrays were added to DataFactory by reference just above, so the "*" also lands
			// in the stored arrays. With 2 captions, strField holds them at indexes 0 and 1 and
			// "*" at 2. A wallet with 99 captions leaves no slot for "*" and throws
			// ArrayIndexOutOfBoundsException.
			strField[i]="*";
			strDesc=new String[99];
			strField=new String[99];
			i=0;j=0;
		}
	}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		builder = new String();
		wallets = new ArrayList<IdWalletDao>();
		dao = new IdWalletDao();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException 
	{
		super.startElement(uri, localName, name, attributes);
		builder = new String();
	}
	
	@Override
	public void error(SAXParseException e) {

	}

	@Override
	public void fatalError(SAXParseException e) {

	}
}
