package com.solnelor.shiyi.common.constants;

/**
 * Switches shared by the common-based screens.
 */
public class Constants {
    /**
     * In debug mode screens ignore their filter extras (TagedAlbumsActivity loads all tags).
     */
    public static final boolean IS_DEBUG_MODE = false;
}
