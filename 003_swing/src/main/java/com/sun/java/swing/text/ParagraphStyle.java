package com.sun.java.swing.text;

/**
 * A collection of paragraph attributes.
 */
public interface ParagraphStyle 
{

    /**
     * The first line indent property attribute
     */
    public static final String FirstLineIndent = "fi";

    /**
     * The left margin property attribute
     */
    public static final String LeftIndent = "li";
    
    /**
     * The right margin property attribute
     */
    public static final String RightIndent = "ri";
    
    /**
     * The line spacing property attribute
     */
    public static final String LineSpacing = "sl";

    /**
     * The space above property attribute
     */
    public static final String SpaceAbove = "sb";
    
    /**
     * The space below property attribute
     */
    public static final String SpaceBelow = "sa";

    /**
     * The alignment property attribute
     */
    public static final String Alignment = "algn";

    /**
     * Alignment attribute value (left alignment)
     */
    public static final int ALIGN_LEFT = 0;
    
    /**
     * Alignment attribute value (center aligment)
     */
    public static final int ALIGN_CENTER = 1;
    
    /**
     * Alignment attribute value (right alignment)
     */
    public static final int ALIGN_RIGHT = 2;
    
    /**
     * Alignment attribute value (justified)
     */
    public static final int ALIGN_JUSTIFIED = 3;

    /**
     * Get the indent of the first line.
     */
    float getFirstLineIndent();

    /**
     * Set the indent of the first line.
     */
    void setFirstLineIndent(float indent);

    /**
     * Get the indent of the left side.
     */
    float getLeftIndent();

    /**
     * Set the indent of the left side.
     */
    void setLeftIndent(float indent);

    /**
     * Get the indent of the right side.
     */
    float getRightIndent();

    /**
     * Set the indent of the right side.
     */
    void setRightIndent(float indent);

    /**
     * Get the distance between successive lines.
     */
    float getLineSpacing();

    /**
     * Set the distance between successive lines.
     */
    void setLineSpacing(float spacing);

    /**
     * Get the extra spacing before paragraphs.
     */
    float getSpaceAbove();
    
    /**
     * Set the extra spacing before paragraphs.
     */
    void setSpaceAbove(float spacing);

    /**
     * Get the extra spacing after paragraphs.
     */
    float getSpaceBelow();

    /**
     * Set the extra spacing after paragraphs.
     */
    void setSpaceBelow(float spacing);

    /**
     * Get the alignment of the paragraph.
     */
    int getAlignment();

    /**
     * Set the alignment of the paragraph.
     */
    void setAlignment(int align);
}
