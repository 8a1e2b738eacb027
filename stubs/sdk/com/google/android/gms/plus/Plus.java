// Stand-in for Google+'s Plus: not the real SDK; no network. The current person and account are
// the ones named by the system properties signin.id, signin.name and signin.email (stubs.SignIn).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import stubs.SignIn;

public final class Plus {
    public static final Api API = new Api();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            String id = System.getProperty(SignIn.ID);
            if (!client.isConnected() || id == null) {
                return null;
            }
            return new Person(id, System.getProperty(SignIn.NAME),
                    "https://people.example/" + id + "/photo.jpg?sz=50");
        }
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            return System.getProperty(SignIn.EMAIL);
        }
    }
}
