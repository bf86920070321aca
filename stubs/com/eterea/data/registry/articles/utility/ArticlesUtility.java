// Stand-in for the host framework, written for this project: finds an article by its code.
package com.eterea.data.registry.articles.utility;

import com.eterea.data.registry.articles.ArticlesRegistry;
import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;
import com.inceptium.core.websession.INWebSession;

import java.sql.Connection;

public class ArticlesUtility {

    private final INWebSession session;

    private ArticlesUtility(INWebSession session) {
        this.session = session;
    }

    public static ArticlesUtility getNewInstance(INWebSession session) {
        return new ArticlesUtility(session);
    }

    public ArticlesRegistry getArticle(Connection cnn, String codTot) {
        return INAbstractRecordObject.findBy(ArticlesRegistry.class, session, cnn, "articlesBaseCode", codTot);
    }
}
