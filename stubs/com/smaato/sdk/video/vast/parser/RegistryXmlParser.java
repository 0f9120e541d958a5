package com.smaato.sdk.video.vast.parser;

import android.util.Xml;
import com.smaato.sdk.core.util.fi.Consumer;
import java.io.Reader;
import java.io.StringReader;
import org.xmlpull.v1.XmlPullParser;

/** Stand-in for the Smaato video SDK's XML reader: attributes, text and child tags of the current element, errors to a callback. */
public final class RegistryXmlParser {
    final XmlPullParser xml;

    public RegistryXmlParser(XmlPullParser xml) {
        this.xml = xml;
    }

    public static RegistryXmlParser create(Reader reader) throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xml.setInput(reader);
        xml.nextTag();
        return new RegistryXmlParser(xml);
    }

    public static RegistryXmlParser create(String document) throws Exception {
        return create(new StringReader(document));
    }

    public String name() {
        return xml.getName();
    }

    public void parseStringAttribute(String name, Consumer<String> onValue, Consumer<Exception> onError) {
        String value = xml.getAttributeValue(null, name);
        if (value != null) onValue.accept(value);
    }

    public void parseIntegerAttribute(String name, Consumer<Integer> onValue, Consumer<Exception> onError) {
        String value = xml.getAttributeValue(null, name);
        if (value == null) return;
        try {
            onValue.accept(Integer.valueOf(value.trim()));
        } catch (NumberFormatException e) {
            onError.accept(new IllegalArgumentException("Invalid " + name + " attribute: " + value, e));
        }
    }

    public void parseFloatAttribute(String name, Consumer<Float> onValue, Consumer<Exception> onError) {
        String value = xml.getAttributeValue(null, name);
        if (value == null) return;
        try {
            onValue.accept(Float.valueOf(value.trim()));
        } catch (NumberFormatException e) {
            onError.accept(new IllegalArgumentException("Invalid " + name + " attribute: " + value, e));
        }
    }

    /** Reads the text of the current element (to its end tag). */
    public void parseString(Consumer<String> onValue, Consumer<Exception> onError) {
        try {
            StringBuilder text = new StringBuilder();
            int depth = 1;
            while (depth > 0) {
                int event = xml.next();
                if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) text.append(xml.getText());
                else if (event == XmlPullParser.START_TAG) depth++;
                else if (event == XmlPullParser.END_TAG) depth--;
                else if (event == XmlPullParser.END_DOCUMENT) throw new IllegalStateException("Unexpected end of document");
            }
            String value = text.toString().trim();
            if (value.isEmpty()) onError.accept(new IllegalArgumentException("Empty value of " + xml.getName()));
            else onValue.accept(value);
        } catch (Exception e) {
            onError.accept(e);
        }
    }

    /** Walks the child elements of the current element; a known name goes to onTag (which reads it whole), others are skipped. */
    public void parseTags(String[] names, Consumer<String> onTag, Consumer<Exception> onError) {
        try {
            while (true) {
                int event = xml.next();
                if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) return;
                if (event != XmlPullParser.START_TAG) continue;
                String name = xml.getName();
                boolean known = false;
                for (String n : names) known |= n.equals(name);
                if (known) onTag.accept(name);
                else skipTag();
            }
        } catch (Exception e) {
            onError.accept(e);
        }
    }

    public void skipTag() throws Exception {
        int depth = 1;
        while (depth > 0) {
            int event = xml.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
            else if (event == XmlPullParser.END_DOCUMENT) return;
        }
    }
}
