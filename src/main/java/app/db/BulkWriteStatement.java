/*
 * Supplies Room with one fixed bulk SQL statement per instance, chosen by a kind that cannot
 * change after construction. Room compiles the string from createQuery once and reuses the
 * compiled statement, so a caller acquires it, binds any placeholders, executes it and releases
 * it.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BulkWriteStatement extends SharedSQLiteStatement {
	// Selects which of the fixed SQL statements this instance runs.
	public final int kind;
	public BulkWriteStatement(RoomDatabase database, int kind) {
		super(database);
		this.kind = kind;
	}
	@Override
	public final String createQuery() {
		// Kinds 0, 2, 11, 14 and 15 contain placeholders that must be bound before executing; kind
		// 0 needs two. Any kind outside 0 to 18, such as 19 or -1, falls to the default.
		switch(this.kind) {
			case 0: return "UPDATE element SET isExpanded = ? WHERE hasChildren = ?";
			case 1: return "DELETE FROM element";
			case 2: return "DELETE FROM bookmarkdto WHERE documentId = ?";
			case 3: return "DELETE FROM bookmarkdto";
			case 4: return "DELETE FROM CategoryDto";
			case 5: return "DELETE FROM documentdto";
			case 6: return "UPDATE MakerDto SET isShow = 1";
			case 7: return "UPDATE MakerDto SET isShow = 0";
			case 8: return "UPDATE MakerDto SET status = 0";
			case 9: return "DELETE FROM MakerDto WHERE status = 0";
			case 10: return "DELETE FROM messagedto";
			case 11: return "UPDATE modeldto SET isShow = 1 WHERE makerId = ?";
			case 12: return "UPDATE modeldto SET status = 0";
			case 13: return "UPDATE modeldto SET isShow = 1";
			case 14: return "UPDATE modeldto SET isShow = 0 WHERE makerId = ?";
			case 15: return "DELETE FROM modeldto WHERE makerId = ? AND status = 0";
			case 16: return "DELETE FROM referencedto";
			case 17: return "DELETE FROM settingdto";
			case 18: return "DELETE FROM videodto";
			default: return "DELETE FROM yeardto";
		}
	}
}
