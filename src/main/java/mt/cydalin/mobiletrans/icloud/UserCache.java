/*
 * Keeps a name and a password as strings in the private SharedPreferences file "user_cache". The
 * getters return an empty default when nothing was saved, and save writes both keys in one edit
 * that is applied asynchronously.
 */
package mt.cydalin.mobiletrans.icloud;

import android.content.Context;
import android.content.SharedPreferences;

public class UserCache {

    private  SharedPreferences mSharedPreferences;

    public UserCache(Context context) {
        mSharedPreferences = context.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
    }

    public  String getName() {
        return  mSharedPreferences.getString("name", "");
    }

    public  String getPassword() {
        return  mSharedPreferences.getString("password", "");
    }

    public  void save(String name, String password) {
         mSharedPreferences.edit().putString("name", name).putString("password", password).apply();
    }
}
