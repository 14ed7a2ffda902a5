// Stand-in for the Baidu search SDK (a server; not served): answers from a short list of nearby names it keeps.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
