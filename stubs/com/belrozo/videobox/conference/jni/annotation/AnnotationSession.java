// Stand-in for the native meeting engine's annotation session.
package com.belrozo.videobox.conference.jni.annotation;

import com.belrozo.annotate.AnnoToolType;

import java.util.EnumMap;

/**
 * Annotation state of a share: the current line width per tool.
 */
public class AnnotationSession {
    /** Width of a tool whose width was never set. */
    public static final int DEFAULT_LINE_WIDTH = 4;

    private final EnumMap<AnnoToolType, Integer> mLineWidths = new EnumMap<>(AnnoToolType.class);

    public int getLineWidth(AnnoToolType toolType) {
        Integer width = mLineWidths.get(toolType);
        return width == null ? DEFAULT_LINE_WIDTH : width;
    }

    public void setLineWidth(AnnoToolType toolType, int width) {
        mLineWidths.put(toolType, width);
    }
}
