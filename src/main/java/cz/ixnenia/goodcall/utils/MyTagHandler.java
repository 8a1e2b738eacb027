package cz.ixnenia.goodcall.utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handles the list tags that Html.fromHtml leaves to a TagHandler: items of an ul get a bullet,
 * items of an ol a number, each on its own line.
 */
public class MyTagHandler implements Html.TagHandler {

    private String parent = null;
    private int index = 1;

    public MyTagHandler() {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul")) {
            parent = opening ? "ul" : null;
            if (!opening) {
                newLine(output);
            }
        } else if (tag.equalsIgnoreCase("ol")) {
            parent = opening ? "ol" : null;
            index = 1;
            if (!opening) {
                newLine(output);
            }
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                newLine(output);
                if ("ol".equals(parent)) {
                    output.append(index + ". ");
                    index++;
                } else {
                    output.append("\u2022 ");
                }
            } else {
                newLine(output);
            }
        }
    }

    private void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
