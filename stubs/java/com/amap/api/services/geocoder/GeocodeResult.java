// Stand-in for the AMap search SDK (not served): the answer to a place-name query (never asked here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
