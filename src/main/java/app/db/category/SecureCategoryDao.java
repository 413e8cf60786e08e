/*
 * Serves two separate roles through three Object fields, chosen by which constructor built the
 * instance. Built from a Context, the fields hold an AES/CBC/PKCS5Padding cipher with a key and IV
 * taken from the app's signing-certificate hashes, used by encrypt and by the static decrypt and
 * encryptUrlSafe, which each build a fresh instance per call. Built from the database, the same
 * fields hold the database, an insertion adapter and a statement, which findByParentId and insert
 * cast back before reading and writing the CategoryDto table. Each method casts the fields to the
 * types its own constructor stored, so crypto calls need the Context-built instance and table
 * calls need the database-built one.
 */
package app.db.category;

import app.db.BulkWriteStatement;
import app.db.DtoInsertionAdapter;
import app.db.EntityDeleteOrUpdateAdapter;

import app.browser.TreeHelper;

import android.content.Context;
import android.content.pm.Signature;
import android.database.Cursor;
import android.util.Base64;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.zalterel.car.activity.VerifyPaidUserActivity;
import com.zalterel.car.common.AppDatabase_Impl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.util.List;
import androidx.room.RoomDatabase;

public final class SecureCategoryDao {
    public final Object ivSpec;
    public final Object keySpec;
    public final Object cipher;

    public SecureCategoryDao(final Context context) {
        final HashMap patterns = TreeHelper.patterns;
        final StringBuffer sb = new StringBuffer();
        try {
            // 64 is the GET_SIGNATURES flag, which is what fills the signatures array read here;
            // each signature gets a new SHA-256 digest whose Base64 text is appended in turn.
            for (final Signature signature : context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures) {
                final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(signature.toByteArray());
                // A 32-byte SHA-256 digest encodes to 44 Base64 characters, so the 16 characters
                // taken below always come from the first signature's hash alone.
                sb.append(Base64.encodeToString(digest.digest(), 0));
            }
        } catch (Exception ignored) {
        }
        // Key and IV are both the first 16 characters of the signing certificates' SHA-256 hashes.
        final String keyText = sb.toString().trim().substring(0, 16);
        // Base64 characters are ASCII, so the 16 characters give 16 bytes: an AES-128 key and the
        // 16-byte IV that CBC mode requires, with the same bytes used for both.
        this.ivSpec = new IvParameterSpec(keyText.getBytes());
        this.keySpec = new SecretKeySpec(keyText.getBytes(), "AES");
        Object cipherInstance = null;
        try {
            cipherInstance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        // Stays null when the platform cannot supply this transformation; the exceptions are only
        // printed.
        this.cipher = cipherInstance;
    }

    /**
     * Builds a new keyed instance from the activity on each call, rejects null or empty text, then
     * Base64-decodes the text with flag 8, URL_SAFE, which accepts the '-' and '_' that
     * encryptUrlSafe writes. Mode 2 is Cipher.DECRYPT_MODE; the plaintext bytes are turned into a
     * String with the platform default charset. Any failure is rethrown as a plain Exception
     * carrying only the original message prefixed with [decrypt].
     */
    public static String decrypt(final String text, final VerifyPaidUserActivity verifyPaidUserActivity) throws Exception {
        final SecureCategoryDao secureCategoryDao = new SecureCategoryDao(verifyPaidUserActivity);
        final Cipher cipher = (Cipher) secureCategoryDao.cipher;
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            cipher.init(2, (SecretKeySpec) secureCategoryDao.keySpec, (IvParameterSpec) secureCategoryDao.ivSpec);
            return new String(cipher.doFinal(Base64.decode(text, 8)));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }
    }

    /**
     * Encrypts with a fresh instance, Base64-encodes with the DEFAULT flag, then swaps '+' for '-'
     * and '/' for '_' by hand; '=' padding is kept. Any failure, including null or empty text,
     * returns an empty string instead of throwing.
     */
    public static String encryptUrlSafe(final Context context, final String text) {
        final SecureCategoryDao secureCategoryDao = new SecureCategoryDao(context);
        try {
            return new String(Base64.encode(secureCategoryDao.encrypt(text), 0)).replace('+', '-').replace('/', '_');
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. Re-initialising the cipher on every call resets it to this
     * key and IV, so each call encrypts independently of the last; null or empty text throws
     * before the cipher is used.
     */
    public byte[] encrypt(final String text) throws Exception {
        final Cipher cipher = (Cipher) this.cipher;
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }
        try {
            cipher.init(1, (SecretKeySpec) this.keySpec, (IvParameterSpec) this.ivSpec);
            return cipher.doFinal(text.getBytes());
        } catch (Exception e) {
            throw new Exception("[encrypt] " + e.getMessage());
        }
    }

    /**
     * Returns the categories whose parentId equals the argument, mapped field by field from the
     * CategoryDto table; a null argument binds NULL and matches no row. Only valid on an instance
     * built from the database, since ivSpec is cast to it here.
     */
    public ArrayList findByParentId(final String parentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CategoryDto WHERE parentId = ?", 1);
        if (parentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, parentId);
        }
        final AppDatabase_Impl database = (AppDatabase_Impl) this.ivSpec;
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are located by name, so the table's column order does not matter; a missing
            // one throws before reading.
            final int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int iconUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final ArrayList<CategoryDto> list = new ArrayList<CategoryDto>(cursor.getCount());
            while (cursor.moveToNext()) {
                String parentIdValue;
                if (cursor.isNull(parentIdIndex)) {
                    parentIdValue = null;
                } else {
                    parentIdValue = cursor.getString(parentIdIndex);
                }
                String iconUrl;
                if (cursor.isNull(iconUrlIndex)) {
                    iconUrl = null;
                } else {
                    iconUrl = cursor.getString(iconUrlIndex);
                }
                String description;
                if (cursor.isNull(descriptionIndex)) {
                    description = null;
                } else {
                    description = cursor.getString(descriptionIndex);
                }
                String id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getString(idIndex);
                }
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                } else {
                    label = cursor.getString(labelIndex);
                }
                // Arguments follow the constructor's order: id, parentId, label, iconUrl,
                // description, not the order the columns were read.
                list.add(new CategoryDto(id, parentIdValue, label, iconUrl, description));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Built this way, the fields hold the database and its adapters instead of the cipher parts.
    public SecureCategoryDao(final AppDatabase_Impl database) {
        // findByParentId and insert cast ivSpec back to the database, and insert casts keySpec
        // back to this insertion adapter.
        this.ivSpec = database;
        this.keySpec = new DtoInsertionAdapter(database, 3);
        new EntityDeleteOrUpdateAdapter(database, 4);
        new EntityDeleteOrUpdateAdapter(database, 5);
        this.cipher = new BulkWriteStatement(database, 4);
    }

    /**
     * Writes all items through the adapter inside one transaction, so a failure part way leaves
     * none of this call's items stored.
     */
    public final void insert(final List<CategoryDto> items) {
        final RoomDatabase __db = (AppDatabase_Impl) this.ivSpec;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            ((DtoInsertionAdapter) this.keySpec).insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
