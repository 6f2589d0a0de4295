/*
 * Keeps one row per friend uid in the Friend table, with a name and a Source. Each Source constant
 * carries two Android string resource ids, a toast and a hint, which callers read through the
 * getters.
 */
package com.tordeza.timeschool.entity.db.user;

import com.tordeza.timeschool.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Friend")
public class FriendEntity {
    protected static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_SOURCE = "source";

    /**
     * Primary key supplied by the caller, so each uid has at most one row.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    protected Integer uid;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    protected String name;

    /**
     * Stored by enum constant name; the uid-only and uid-and-name constructors leave it null.
     */
    @DatabaseField(columnName = COLUMN_NAME_SOURCE)
    protected Source source;

    public FriendEntity(Integer uid, String name, Source source) {
        super();
        this.uid = uid;
        this.name = name;
        this.source = source;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * ORMLite builds objects through this no-argument constructor.
     */
    public FriendEntity() {
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static enum Source {
        FOCUS(R.string.we_follower_friend_success_toast, R.string.we_follower_friend_success_hint), MATCH(R.string.we_like_friend_success_toast, R.string.we_like_friend_success_hint), REQUEST(R.string.request_friend_success_toast, R.string.request_friend_success_hint), ACCEPT(R.string.accept_friend_success_toast, R.string.accept_friend_success_hint), ADD_LOCAL_CONTACTS_FRIEND(R.string.user_join_local_contacts_friend, R.string.user_add_local_contacts_friend),
        /**
         * Zero is not a valid Android resource id, so BLACK_LIST has no toast or hint, and callers
         * must check for 0 before looking up text.
         */
        BLACK_LIST(0, 0);

        int toast;

        int hint;

        /**
         * Arguments come in toast, hint order, matching the constant list above.
         */
        Source(int toast, int hint) {
            this.hint = hint;
            this.toast = toast;
        }

        public int getToast() {
            return toast;
        }

        public void setToast(int toast) {
            this.toast = toast;
        }

        public int getHint() {
            return hint;
        }

        public void setHint(int hint) {
            this.hint = hint;
        }
    }

    public FriendEntity(Integer uid) {
        super();
        this.uid = uid;
    }

    public FriendEntity(Integer uid, String name) {
        this.uid = uid;
        this.name = name;
    }


}
