// Stand-in for the host framework, written for this project: the articles as their list shows them.
package com.eterea.data.registry.articles;

import com.inceptium.core.classtodb.mysql.INQueryView;

public class QArticlesRegistry extends INQueryView {

    @Override
    public String getPersonalSQLQuery() {
        return "SELECT ar.id_ArticlesRegistry, ar.description AS ArticleDescription, ar.articlesCategoryDes AS PathDescription,"
                + " ar.articlesBaseCode, ar.productDerivation, ar.record_deleted FROM ArticlesRegistry ar";
    }
}
