// A small replacement of the ksoap2 client class org.ksoap2.transport.HttpTransportSE, written for
// this app: POSTs the envelope to the service URL and reads the reply with an XmlPullParser.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the request text that SoapSerializationEnvelope.toXml builds and parses the reply here
 * into nested SoapObject and SoapPrimitive values, which it stores in envelope.bodyIn.
 */
public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends envelope.bodyOut as a SOAP 1.1 request and sets envelope.bodyIn to the reply element
     * (a SoapObject whose properties are its children). A soap:Fault reply is thrown as SoapFault.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = ((SoapSerializationEnvelope) envelope).toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            String text = new String(reply, StandardCharsets.UTF_8);
            if (status >= 400 && !text.contains("Fault")) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            parseReply(envelope, reply);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    private static void parseReply(SoapEnvelope envelope, byte[] reply) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new ByteArrayInputStream(reply), "UTF-8");
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName())
                    && SoapEnvelope.ENV.equals(parser.getNamespace())) {
                break;
            }
        }
        if (event == XmlPullParser.END_DOCUMENT || parser.nextTag() != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("The reply holds no SOAP body element");
        }
        boolean isFault = "Fault".equals(parser.getName()) && SoapEnvelope.ENV.equals(parser.getNamespace());
        Object body = readElement(parser);
        if (isFault) {
            SoapObject fault = body instanceof SoapObject ? (SoapObject) body : new SoapObject(SoapEnvelope.ENV, "Fault");
            SoapFault soapFault = new SoapFault(childText(fault, "faultcode"), childText(fault, "faultstring"));
            envelope.bodyIn = soapFault;
            // Besides storing the fault in bodyIn, call throws it here; ksoap2's call does not
            // throw a fault but leaves it in bodyIn, so code that checks bodyIn for a SoapFault
            // after call never reaches that check with this stub.
            throw soapFault;
        }
        envelope.bodyIn = body;
    }

    /** Reads the element at the parser's START_TAG: text only gives a SoapPrimitive, child elements a SoapObject. */
    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The attributes of an element are never read, so xsi:type and any other attribute are
        // lost; ksoap2's SoapObject and SoapPrimitive keep the attributes of the element they came
        // from.
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readElement(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of the reply");
            }
        }
        return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
    }

    private static String childText(SoapObject object, String name) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            if (name.equals(object.getPropertyName(i))) {
                return String.valueOf(object.getProperty(i));
            }
        }
        return "";
    }
}
