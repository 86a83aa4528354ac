// Stand-in for the native meeting engine's immersive layout data.
package com.belrozo.videobox.confapp.meeting.immersive;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import us.zoom.androidlib.util.ZMLog;

/**
 * The layout package in use (its id selects the resource path) and the custom layout loaded from
 * the host's layout XML.
 */
public final class ZmImmersiveDataMgr {
    private static final String TAG = "ZmImmersiveDataMgr";

    private String mResBasePathLayoutId;
    private Document mLayout;

    /** Points the resources at the package of the layout. */
    public void refreshResBasePath(String layoutId) {
        this.mResBasePathLayoutId = layoutId;
    }

    public String getResBasePathLayoutId() {
        return mResBasePathLayoutId;
    }

    /**
     * Parses the layout XML and keeps it. False (keeping the previous layout) when the XML is
     * null, empty or not well-formed.
     */
    public boolean loadCustomLayoutByXmlString(String xml) {
        if (xml == null || xml.isEmpty()) {
            return false;
        }
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler() {
                @Override
                public void warning(SAXParseException e) {
                }

                @Override
                public void error(SAXParseException e) throws SAXParseException {
                    throw e;
                }

                @Override
                public void fatalError(SAXParseException e) throws SAXParseException {
                    throw e;
                }
            });
            mLayout = builder.parse(new InputSource(new StringReader(xml)));
            return true;
        } catch (Exception e) {
            ZMLog.e(TAG, "loadCustomLayoutByXmlString: %s", e.getMessage());
            return false;
        }
    }

    /** Root element name of the loaded layout, null when none is loaded. */
    public String getLayoutRootName() {
        return mLayout == null ? null : mLayout.getDocumentElement().getNodeName();
    }

    void clearLayout() {
        mLayout = null;
    }
}
