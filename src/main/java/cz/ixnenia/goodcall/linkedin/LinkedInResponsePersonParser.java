/*
 * A SAX handler that turns LinkedIn profile XML into a LinkedInPerson, storing each element's text
 * according to the element's name. startElement clears a text buffer, characters appends to it,
 * and endElement copies the buffer into the matching field. Because the person and buffer persist
 * between documents, one instance can gather fields from several replies.
 */
package cz.ixnenia.goodcall.linkedin;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LinkedInResponsePersonParser extends DefaultHandler {

    /**
     * characters appends only while this is true, so text between an end tag and the next start
     * tag is dropped.
     */
    Boolean currentElement = false;
    String currentValue = "";

    String errorCode = "";
    String errorMessage = "";

    LinkedInPerson person = new LinkedInPerson();

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        currentElement = true;
        currentValue = "";
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        currentElement = false;
        // first-name sets name and last-name appends to it after a space, so first-name "A"
        // followed by last-name "B" gives "A B".
        if (localName.equalsIgnoreCase("first-name"))
            person.name = currentValue;
        else if (localName.equalsIgnoreCase("last-name"))
            person.name += " " + currentValue;
        else if (localName.equalsIgnoreCase("id"))
            person.id = currentValue;
        else if (localName.equalsIgnoreCase("picture-url"))
            person.imageUrl = currentValue;
        else if (localName.equalsIgnoreCase("email-address"))
            person.email = currentValue;
        else if (localName.equalsIgnoreCase("error-code"))
            errorCode = currentValue;
        else if (localName.equalsIgnoreCase("message"))
            errorMessage = currentValue;
        else if (localName.equalsIgnoreCase("error")) {
            // Child elements end before their parent, so any error-code and message are already
            // stored when this throws.
            throw new SAXException("Response contains error field !");
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            // A parser may deliver one text node in several chunks, so the pieces are joined
            // rather than replaced.
            currentValue = currentValue + new String(ch, start, length);
        }

    }

}
