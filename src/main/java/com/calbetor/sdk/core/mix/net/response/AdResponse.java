package com.calbetor.sdk.core.mix.net.response;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's answer for a slot: platform key ("JM", "TT", "GDT", "TUIA") to placement id, in
 * the server's order, and the JM ad data.
 */
public class AdResponse {
    public Map<String, String> platformMap = new LinkedHashMap<>();
    public String dataJson;
}
