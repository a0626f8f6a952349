package com.bralavel.ncertbookssolution;

import android.net.Uri;
import android.os.Bundle;

/**
 * The list of a class or subject: as ListClassActivity, but asked for by the String extras "cid",
 * "type" and, when sent, "limit".
 */
public class ListSubjectActivity extends ListClassActivity {

    @Override
    Uri.Builder query(Uri.Builder url, Bundle extras) {
        url.appendQueryParameter("cid", extras.getString("cid")).appendQueryParameter("type", type);
        return limit == null ? url : url.appendQueryParameter("limit", limit);
    }
}
