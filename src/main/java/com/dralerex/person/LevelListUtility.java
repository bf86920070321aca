/*
 * Walks upward through ListDependedPerson records: it starts from one person code, follows each
 * record's companyCode to the next record, and collects at most seven records. The session passed
 * in is used for every lookup made through INFactoryRecords.
 */
package com.dralerex.person;

import com.eterea.data.registry.person.ListDependedPerson;
import com.inceptium.core.classtodb.INFactoryRecords;
import com.inceptium.core.websession.INWebSession;

import java.util.ArrayList;
import java.util.List;

public class LevelListUtility {
	private INWebSession session = null;

	public LevelListUtility(INWebSession session) {
		this.session = session;
	}


	public static LevelListUtility getNewInstance(INWebSession session){
		return new LevelListUtility(session);
	}
	
	/**
	 * Returns early with what it has gathered as soon as a lookup finds no record; for example, if
	 * only two levels exist, the list holds two entries.
	 */
	public List<ListDependedPerson> getWhoHasInvited(String personCode) {
		List<ListDependedPerson> list = new ArrayList<ListDependedPerson>();
		for (int i = 0; i < 7; i++) {
			// escape quotes and backslashes before putting the code into the SQL filter
			String safeCode = personCode == null ? null : personCode.replace("\\", "\\\\").replace("'", "''");
			ListDependedPerson ldp = (ListDependedPerson) INFactoryRecords
							.getNewIstance(session)
							.getSingleRecordObject(ListDependedPerson.class,"personCode='" + safeCode + "'");
			if (ldp == null)
				return list;
			list.add(ldp);
			// The next pass looks this company code up as a person code, which is why the escaping
			// is redone inside the loop.
			personCode = ldp.getCompanyCode();
		}
		return list;
	}
}
