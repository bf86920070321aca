// Stand-in for the host framework, written for this project: the parameters of a request, read from
// a text of "::name=value" pairs.
package com.inceptium.core.httpparameter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class INHttpRequestParams {

    private final List<INHttpParam> httpParamsList = new ArrayList<>();

    public INHttpRequestParams(String pairs) {
        for (String pair : pairs.split("::")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                add(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    public final void add(String name, String value) {
        INHttpParam param = new INHttpParam();
        param.setHttpParamName(name);
        param.setValue(value);
        httpParamsList.add(param);
    }

    public List<INHttpParam> getHttpParamsList() {
        return httpParamsList;
    }

    /** The value of the parameter, or "" when it is missing. */
    public String getNoNullParamValue(String name) throws UnsupportedEncodingException {
        for (INHttpParam p : httpParamsList) {
            if (p.getHttpParamName().equals(name) && p.getValue() != null) {
                return p.getValue();
            }
        }
        return "";
    }
}
