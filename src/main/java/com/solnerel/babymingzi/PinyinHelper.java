package com.solnerel.babymingzi;

/**
 * Page_BaZi only creates this helper and calls nothing on it.
 */
public class PinyinHelper {
}
