/*
 * Stand-in for the AMap search SDK (not served by any registry): a city suggested when a search
 * finds nothing. This stand-in never suggests one; the app only checks the list's size.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
