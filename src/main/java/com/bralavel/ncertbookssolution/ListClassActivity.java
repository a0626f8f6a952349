/*
 * Fetches a JSON array of entries from the content server on a background task and shows each
 * entry's "name" in a ListView. The array is kept so that a tap can find the entry at the same
 * position. A tapped entry with a "link" sends that address, resolved against base_url, to the
 * reader; otherwise the entry's "id" becomes the next list's "cid". Subclasses change only the
 * query, through query(), which onCreate calls after type and limit are read. fetch() is static
 * and also downloads the reader's PDF.
 */
package com.bralavel.ncertbookssolution;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.ybq.android.spinkit.style.Wave;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the entries that the content server gives for a book (String extras "bid", "limit" and
 * "type"). An entry with an "id" opens its own list in ListSubjectActivity, with the same "type"
 * and "limit"; an entry with a "link" opens that PDF in PDFViewActivity.
 */
public class ListClassActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    /**
     * Set only when a load succeeds; its indexes match the list rows because the adapter's names
     * are built from it in the same order.
     */
    JSONArray entries;
    /**
     * Both fields are read from the extras before query() runs, because this class's query and
     * ListSubjectActivity's both read them. They are passed on unchanged to the next list.
     */
    String type, limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        limit = extras.getString("limit");
        Uri.Builder url = Uri.parse(getString(R.string.base_url)).buildUpon().appendPath("list");
        new LoadList().execute(query(url, extras).build().toString());
    }

    /** Adds this list's query to the list address; ListSubjectActivity asks by "cid" instead. */
    Uri.Builder query(Uri.Builder url, Bundle extras) {
        // For example, bid 790, limit 1 and type sub give the address
        // base_url/list?bid=790&limit=1&type=sub.
        return url.appendQueryParameter("bid", extras.getString("bid"))
                .appendQueryParameter("limit", limit)
                .appendQueryParameter("type", type);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject entry = entries.optJSONObject(position);
        Intent intent;
        if (entry.has("link")) {
            // URI.resolve keeps a full address as it is. A link starting with "/" keeps only the
            // base's scheme and host. A relative link is taken from the base's last "/".
            String link = URI.create(getString(R.string.base_url)).resolve(entry.optString("link")).toString();
            intent = new Intent(this, PDFViewActivity.class).putExtra("link", link);
        } else {
            intent = new Intent(this, ListSubjectActivity.class)
                    .putExtra("cid", entry.optString("id"))
                    .putExtra("type", type)
                    .putExtra("limit", limit);
        }
        startActivity(intent);
    }

    /** GETs url and returns the body; any status other than 200 is an IOException. */
    static byte[] fetch(String url) throws IOException {
        // getResponseCode sends the request and reads the status, so a 204 or 404 fails here
        // before any body is read.
        HttpURLConnection urlc = (HttpURLConnection) new URL(url).openConnection();
        if (urlc.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException(url + " answered " + urlc.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = urlc.getInputStream()) {
            byte[] buffer = new byte[8192];
            // Copies only the n bytes that each read filled, until the stream reports its end.
            for (int n; (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    class LoadList extends AsyncTask<String, Void, JSONArray> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Wave wave = new Wave();
            wave.setColor(Color.BLACK);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it; the Wave
            // drawable replaces the default spinner.
            pDialog = new ProgressDialog(ListClassActivity.this, R.style.Theme_MyDialog);
            pDialog.setMessage("Loading....");
            pDialog.setCancelable(false);
            pDialog.setIndeterminateDrawable(wave);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... url) {
            try {
                // Runs off the main thread. The body is decoded as UTF-8 and must be a top-level
                // JSON array; any IO or parse failure becomes null for onPostExecute.
                return new JSONArray(new String(fetch(url[0]), "UTF-8"));
            } catch (IOException | JSONException e) {
                Log.e("warning", "Error loading the list", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // On failure no adapter is set, so the screen stays empty and only the toast shows.
            if (result == null) {
                Toast.makeText(ListClassActivity.this, "Unable to load the list", Toast.LENGTH_LONG).show();
                return;
            }
            entries = result;
            List<String> names = new ArrayList<>();
            for (int i = 0; i < result.length(); i++)
                names.add(result.optJSONObject(i).optString("name"));
            listView.setAdapter(new ArrayAdapter<>(ListClassActivity.this, android.R.layout.simple_list_item_1, names));
        }
    }
}
