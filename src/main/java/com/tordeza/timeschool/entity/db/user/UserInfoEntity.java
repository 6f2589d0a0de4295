package com.tordeza.timeschool.entity.db.user;

import com.tordeza.timeschool.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A user: the logged-in user (MainApplication.getUser_2()) and every user the app shows. Read by
 * Gson from the user APIs and kept in ORMLite table "UserInfo" of contact.db, one row per uid. The
 * static tableName must stay equal to that name: ContactDbHelper's upgrades add columns through
 * it.
 */
@DatabaseTable(tableName = "UserInfo")
public class UserInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static String tableName = "UserInfo";

    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_REMARK_NAME = "remarkName";
    public static final String COLUMN_NAME_AVATAR = "avatar";
    public static final String COLUMN_NAME_COVER = "cover";
    public static final String COLUMN_NAME_INTRO = "intro";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_MOBILE = "mobile";
    public static final String COLUMN_NAME_ACCOUNT = "account";
    public static final String COLUMN_NAME_PINYIN = "pinyin";
    public static final String COLUMN_NAME_GENDER = "gender";
    public static final String COLUMN_NAME_BIRTHDAY = "birthday";
    public static final String COLUMN_NAME_BIRTHPLACE_ID = "birthplaceId";
    public static final String COLUMN_NAME_UNIVERSITY_ID = "universityId";
    public static final String COLUMN_NAME_SUB_UNIV_ID = "subUnivId";
    public static final String COLUMN_NAME_ADMISSION_DATE = "admissionDate";
    public static final String COLUMN_NAME_LEVEL = "level";

    /**
     * Gender codes of the gender field, with the string resource that names them.
     */
    public static enum Sex {
        MAN(1, R.string.sex_man),//男
        WOMEN(2, R.string.sex_women);//女

        int code;
        int strResId;

        Sex(int code, int strResId) {
            this.code = code;
            this.strResId = strResId;
        }

        public int code() {
            return code;
        }

        public int strResId() {
            return strResId;
        }

        /**
         * Null for an unknown code.
         */
        public static Sex findByCode(int code) {
            for (Sex sex : values()) {
                if (sex.code == code) {
                    return sex;
                }
            }
            return null;
        }
    }

    /**
     * User levels, compared with the level field. Rows stored before the level column existed
     * read 0, pt.
     */
    public static enum Level {
        pt(0),//普通用户
        rz(1),//认证用户
        dr(2),//达人
        qy(3);//企业

        public int tag;

        Level(int tag) {
            this.tag = tag;
        }
    }

    /**
     * uid is the primary key and is not generated, so there is one row per user and an update
     * finds its row by uid.
     */
    @DatabaseField(columnName = COLUMN_NAME_UID, id = true)
    private Integer uid;

    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;

    /**
     * The name the logged-in user gave this user.
     */
    @DatabaseField(columnName = COLUMN_NAME_REMARK_NAME)
    private String remarkName;

    /**
     * Image keys of the avatar and of the cover picture.
     */
    @DatabaseField(columnName = COLUMN_NAME_AVATAR)
    private String avatar;

    @DatabaseField(columnName = COLUMN_NAME_COVER)
    private String cover;

    @DatabaseField(columnName = COLUMN_NAME_INTRO)
    private String intro;

    @DatabaseField(columnName = COLUMN_NAME_TITLE)
    private String title;

    @DatabaseField(columnName = COLUMN_NAME_MOBILE)
    private String mobile;

    @DatabaseField(columnName = COLUMN_NAME_ACCOUNT)
    private String account;

    /**
     * The full pinyin of the name, filled by UserInfoDaoImpl before each write; lists sort by it.
     */
    @DatabaseField(columnName = COLUMN_NAME_PINYIN)
    private String pinyin;

    /**
     * A Sex code; null when unknown.
     */
    @DatabaseField(columnName = COLUMN_NAME_GENDER)
    private Integer gender;

    /**
     * Milliseconds.
     */
    @DatabaseField(columnName = COLUMN_NAME_BIRTHDAY)
    private long birthday;

    /**
     * The home city, a CityInfoEntity id.
     */
    @DatabaseField(columnName = COLUMN_NAME_BIRTHPLACE_ID)
    private int birthplaceId;

    /**
     * The university, a SchoolInfoEntity id, and its campus, a SchoolSubEntity id.
     */
    @DatabaseField(columnName = COLUMN_NAME_UNIVERSITY_ID)
    private int universityId;

    @DatabaseField(columnName = COLUMN_NAME_SUB_UNIV_ID)
    private int subUnivId;

    /**
     * The year the user entered university, e.g. 2015.
     */
    @DatabaseField(columnName = COLUMN_NAME_ADMISSION_DATE)
    private Integer admissionDate;

    /**
     * A Level tag.
     */
    @DatabaseField(columnName = COLUMN_NAME_LEVEL)
    private int level;

    /**
     * Credentials of the logged-in user and the data of its registration; kept in memory only.
     */
    private String token;
    private String secret;
    private String password;
    /**
     * The SMS verification code.
     */
    private String code;

    /**
     * Given by the server with the user, not stored: the number of followers, whether the user
     * has shared the app, and (set by the contact lists) a ContactsType code.
     */
    private int followerCount;
    private boolean shared;
    private int contactType;

    /**
     * ORMLite and Gson need this no-argument constructor.
     */
    public UserInfoEntity() {
    }

    /**
     * Only the uid is set. Use this to look up, delete or request a user.
     */
    public UserInfoEntity(Integer uid) {
        this.uid = uid;
    }

    public UserInfoEntity(String name, int uid, String avatar) {
        this.name = name;
        this.uid = uid;
        this.avatar = avatar;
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

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getBirthplaceId() {
        return birthplaceId;
    }

    public void setBirthplaceId(int birthplaceId) {
        this.birthplaceId = birthplaceId;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public int getSubUnivId() {
        return subUnivId;
    }

    public void setSubUnivId(int subUnivId) {
        this.subUnivId = subUnivId;
    }

    public Integer getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(Integer admissionDate) {
        this.admissionDate = admissionDate;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }
}
