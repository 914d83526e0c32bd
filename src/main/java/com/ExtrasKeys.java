package com;

/**
 * Names of the intent extras the screens hand to each other; writer and reader use the same one.
 */
public final class ExtrasKeys {
    public static final String ALBUM_NAME = "album_name";
    public static final String MODE = "mode";
    public static final String IMAGE_PATH = "image_path";
    public static final String OUTPUT_PATH = "output_path";
}
