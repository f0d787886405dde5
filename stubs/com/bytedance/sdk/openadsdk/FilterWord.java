// Stand-in for ByteDance Pangolin's FilterWord (not served); only the members this project calls.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private String name;

    public String getName() {
        return name;
    }
}
