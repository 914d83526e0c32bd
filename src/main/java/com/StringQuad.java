package com;

/**
 * Holds four strings with no constructor, so every field starts as null.
 */
public final class StringQuad {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
