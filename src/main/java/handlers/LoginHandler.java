package handlers;

import com.altaro.dao.SysUser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for the SysUser reply of LoginUser, RegisterUserWithWi and RegisterUser. getSysUser
 * is never null; its user_id stays null when the reply holds no UserID.
 */
public class LoginHandler extends DefaultHandler
{
	String builder = "";
	SysUser sysUser = new SysUser();

	public SysUser getSysUser() {
		return sysUser;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		builder += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException
	{
		super.endElement(uri, localName, name);
		if (localName.equalsIgnoreCase("UserID"))
		{
			sysUser.setUser_id(builder);
		} else if (localName.equalsIgnoreCase("UserTypeID"))
		{
			sysUser.setUsertype(builder);
		} else if (localName.equalsIgnoreCase("WEI"))
		{
			sysUser.setWei(builder);
		}
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		builder = "";
		sysUser = new SysUser();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, name, attributes);
		// Cleared per element, so an empty element gets "" and not the previous text.
		builder = "";
	}
}
