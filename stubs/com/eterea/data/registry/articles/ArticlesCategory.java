// Stand-in for the host framework, written for this project: an article category.
package com.eterea.data.registry.articles;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class ArticlesCategory extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_ArticlesCategory = "";

    @INAnnClass(save = "1")
    private String categoryFullPathCode = "";

    @INAnnClass(save = "1")
    private String categoryFullPathDescription = "";
}
