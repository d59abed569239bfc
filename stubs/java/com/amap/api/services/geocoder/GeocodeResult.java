/* Stand-in for the AMap (高德) search SDK (com.amap.api.services), whose servers and key can't be had: a plain stand-in answering from the small place list in core/LocalPlaces. */
package com.amap.api.services.geocoder;

/** Result of a forward geocode; the app never asks for one, so none is ever made. */
public class GeocodeResult {
}
