// Stand-in for the host framework, written for this project: a city with its postal code, province and nation.
package com.eterea.data.registry.city;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class CityList extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_CityList = "";

    @INAnnClass(save = "1")
    private String cityName = "";

    @INAnnClass(save = "1")
    private String capCode = "";

    @INAnnClass(save = "1")
    private String provinceName = "";

    @INAnnClass(save = "1")
    private String nationalName = "";
}
