/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.lanvalor.ntocc_qingpishipper.image;

import java.io.Serializable;

public class ImageBean implements Serializable {
}
