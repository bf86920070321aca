// Stand-in for the host framework, written for this project: a pending request of a web user (a notification).
// The server request USER_REQUEST_NUMBER counts these rows.
package host;

import com.inceptium.core.classtodb.INAnnClass;
import com.inceptium.db.model.INBaseRecord;

public class INUserRequest extends INBaseRecord {

    @INAnnClass(save = "1")
    private String id_INUserRequest = "";

    @INAnnClass(save = "1")
    private String webUser = "";

    @INAnnClass(save = "1")
    private String description = "";
}
