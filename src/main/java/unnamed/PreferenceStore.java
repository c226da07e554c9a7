/*
 * Wraps the app's default shared preferences in a lazily created singleton that stores and reads
 * string values by key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvino.accountnumber.App;

public class PreferenceStore {

    private static PreferenceStore instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceStore() {
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        // One editor is created here and reused by every saveValue call on this instance.
        editor = prefs.edit();
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    public void saveValue(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, blocking the caller until the write finishes.
        editor.commit();
    }

    public String loadValue(String key) {
        // Returns null for a key that was never saved.
        return prefs.getString(key, null);
    }
}
