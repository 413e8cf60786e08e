/*
 * Deletes or updates single rows of the entity tables through Room, with one table and one
 * operation per instance, selected by kind. Room builds the SQL once from createQuery. For each
 * entity handed to the adapter, it calls bind to fill the placeholders from that entity's fields
 * and then executes the statement. The two switches must agree: the bind case for a kind must set
 * exactly the placeholder positions that the same kind's SQL declares, in the same column order.
 * Each update ends by binding the entity's key again for the WHERE clause.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.bookmark.BookmarkDto;
import app.db.category.CategoryDto;
import document.DocumentDto;
import maker.Maker;
import message.Message2;
import app.model.ModelDto;
import app.brand.BrandDto;
import R.SettingDto;
import app.config.ConfigDto;
import app.models.parent.YearDto;

/**
 * Delete kinds bind only the key column. Update kinds bind every listed column and then the key
 * once more. If the object passed to bind is not of the class that the kind's case casts to, the
 * cast throws a ClassCastException before anything is bound.
 */
public final class EntityDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	// Even values delete a row of an entity table, odd values update it.
	public final int kind;
	/**
	 * The kind is final and is read by both createQuery and bind, so an instance pairs the same
	 * SQL text with the same binder for its whole life.
	 */
	public EntityDeleteOrUpdateAdapter(RoomDatabase database, int kind) {
		super(database);
		this.kind = kind;
	}
	/**
	 * UPDATE OR REPLACE follows SQLite's conflict rule: if the new values collide with a unique
	 * key of another row, that other row is removed and the update goes ahead instead of failing.
	 * Any kind above 20, or a negative one, yields the YearDto update.
	 */
	@Override
	public final String createQuery() {
		switch(this.kind) {
			case 0: return "DELETE FROM `Element` WHERE `id` = ?";
			case 1: return "UPDATE OR REPLACE `Element` SET `parentId` = ?,`rootId` = ?,`iconUrl` = ?,`description` = ?,`id` = ?,`label` = ?,`level` = ?,`hasChildren` = ?,`isExpanded` = ?,`translatedLabel` = ? WHERE `id` = ?";
			case 2: return "DELETE FROM `BookmarkDto` WHERE `documentId` = ?";
			case 3: return "UPDATE OR REPLACE `BookmarkDto` SET `documentId` = ?,`parentId` = ?,`documentName` = ?,`documentUrl` = ?,`documentExtension` = ?,`bookmarkDate` = ? WHERE `documentId` = ?";
			case 4: return "DELETE FROM `CategoryDto` WHERE `id` = ?";
			case 5: return "UPDATE OR REPLACE `CategoryDto` SET `parentId` = ?,`iconUrl` = ?,`description` = ?,`id` = ?,`label` = ? WHERE `id` = ?";
			case 6: return "DELETE FROM `DocumentDto` WHERE `id` = ?";
			case 7: return "UPDATE OR REPLACE `DocumentDto` SET `id` = ?,`parentId` = ?,`iconUrl` = ?,`description` = ?,`name` = ?,`documentExtension` = ?,`docUrl` = ?,`documentSize` = ?,`videoDuration` = ?,`videoChanel` = ?,`uploadedDate` = ? WHERE `id` = ?";
			case 8: return "DELETE FROM `MakerDto` WHERE `id` = ?";
			case 9: return "UPDATE OR REPLACE `MakerDto` SET `id` = ?,`name` = ?,`abbrName` = ?,`iconUrl` = ?,`description` = ?,`position` = ?,`status` = ?,`isShow` = ? WHERE `id` = ?";
			case 10: return "DELETE FROM `MessageDto` WHERE `id` = ?";
			case 11: return "UPDATE OR REPLACE `MessageDto` SET `id` = ?,`subject` = ?,`content` = ?,`type` = ?,`status` = ? WHERE `id` = ?";
			case 12: return "DELETE FROM `ModelDto` WHERE `id` = ?";
			case 13: return "UPDATE OR REPLACE `ModelDto` SET `id` = ?,`makerId` = ?,`name` = ?,`iconUrl` = ?,`description` = ?,`status` = ?,`isShow` = ? WHERE `id` = ?";
			case 14: return "DELETE FROM `ReferenceDto` WHERE `id` = ?";
			case 15: return "UPDATE OR REPLACE `ReferenceDto` SET `id` = ?,`name` = ?,`iconUrl` = ?,`description` = ? WHERE `id` = ?";
			case 16: return "DELETE FROM `SettingDto` WHERE `id` = ?";
			case 17: return "UPDATE OR REPLACE `SettingDto` SET `id` = ?,`name` = ?,`value` = ? WHERE `id` = ?";
			case 18: return "DELETE FROM `VideoDto` WHERE `id` = ?";
			case 19: return "UPDATE OR REPLACE `VideoDto` SET `id` = ?,`name` = ?,`iconUrl` = ?,`description` = ? WHERE `id` = ?";
			case 20: return "DELETE FROM `YearDto` WHERE `id` = ?";
			default: return "UPDATE OR REPLACE `YearDto` SET `id` = ?,`modelId` = ?,`label` = ?,`iconUrl` = ?,`description` = ? WHERE `id` = ?";
		}
	}
	/**
	 * SQLite numbers placeholders from 1 in the order they appear in the query string, so position
	 * n here must be the nth column in the matching createQuery case. A null String or boxed
	 * number is bound through bindNull, because bindString and bindLong cannot take null.
	 */
	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		switch(this.kind) {
			// The single placeholder is the key of the row to delete. A null id binds NULL, and
			// since `id` = NULL is never true in SQL, no row is deleted in that case.
			case 0:  {
 Element element = (Element)entity;
				String id = element.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are eleven placeholders: ten SET columns in the SQL's order, then the key for
			// WHERE. Here id is fifth because the column list puts it after parentId, rootId,
			// iconUrl and description.
			case 1:  {
 Element element = (Element)entity;
				String parentId = element.parentId;
				if(parentId == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, parentId);
				}
				String rootId = element.rootId;
				if(rootId == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, rootId);
				}
				String iconUrl = element.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, iconUrl);
				}
				String description = element.description;
				if(description == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, description);
				}
				String id = element.id;
				if(id == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, id);
				}
				String label = element.label;
				if(label == null) {
				statement.bindNull(6);
			} else {
				statement.bindString(6, label);
				}
				// level is a primitive, so it has no null branch; its value is widened to long for
				// bindLong.
				statement.bindLong(7, element.level);
				// SQLite has no boolean type, so true is stored as 1 and false as 0. For example,
				// an expanded element with children binds 1 at both position 8 and position 9.
				boolean hasChildren = element.hasChildren;
				statement.bindLong(8, hasChildren ? 1 : 0);
				boolean isExpanded = element.isExpanded;
				statement.bindLong(9, isExpanded ? 1 : 0);
				String translatedLabel = element.translatedLabel;
				if(translatedLabel == null) {
				statement.bindNull(10);
			} else {
				statement.bindString(10, translatedLabel);
				}
				// Position 11 is the WHERE key. It reuses the id read for position 5, so the row
				// is matched by the same value that the SET clause writes back into it.
				String whereId = id;
				if(whereId == null) {
				statement.bindNull(11);
			} else {
				statement.bindString(11, whereId);
				}
				return;
			}
			// Bookmark rows are keyed by documentId rather than by an id column, so the delete
			// matches on documentId.
			case 2:  {
 BookmarkDto bookmark = (BookmarkDto)entity;
				String documentId = bookmark.documentId;
				if(documentId == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, documentId);
				}
				return;
			}
			// There are seven placeholders: six SET columns led by documentId, then documentId
			// again for WHERE.
			case 3:  {
 BookmarkDto bookmark = (BookmarkDto)entity;
				String documentId = bookmark.documentId;
				if(documentId == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, documentId);
				}
				String parentId = bookmark.parentId;
				if(parentId == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, parentId);
				}
				String documentName = bookmark.documentName;
				if(documentName == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, documentName);
				}
				String documentUrl = bookmark.documentUrl;
				if(documentUrl == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, documentUrl);
				}
				String documentExtension = bookmark.documentExtension;
				if(documentExtension == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, documentExtension);
				}
				// bookmarkDate is a boxed Long, so a missing date is stored as NULL; otherwise it
				// is unboxed for bindLong.
				Long bookmarkDate = bookmark.bookmarkDate;
				if(bookmarkDate == null) {
				statement.bindNull(6);
			} else {
				statement.bindLong(6, bookmarkDate);
				}
				// Position 7 repeats documentId as the WHERE key. Since position 1 writes the same
				// value, the bookmark keeps its key through the update.
				String whereId = bookmark.documentId;
				if(whereId == null) {
				statement.bindNull(7);
			} else {
				statement.bindString(7, whereId);
				}
				return;
			}
			case 4:  {
 CategoryDto category = (CategoryDto)entity;
				String id = category.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// The CategoryDto column order puts parentId, iconUrl and description before id, so id
			// goes to position 4 and label to position 5.
			case 5:  {
 CategoryDto category = (CategoryDto)entity;
				String parentId = category.parentId;
				if(parentId == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, parentId);
				}
				String iconUrl = category.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, iconUrl);
				}
				String description = category.description;
				if(description == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, description);
				}
				String id = category.id;
				if(id == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, id);
				}
				String label = category.label;
				if(label == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, label);
				}
				// Position 6 is the WHERE key, reusing the id value already bound at position 4.
				String whereId = id;
				if(whereId == null) {
				statement.bindNull(6);
			} else {
				statement.bindString(6, whereId);
				}
				return;
			}
			case 6:  {
 DocumentDto document = (DocumentDto)entity;
				String id = document.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are twelve placeholders: eleven columns starting with id, then id again for
			// WHERE. documentSize and videoDuration are bound as text, while uploadedDate is bound
			// as an integer.
			case 7:  {
 DocumentDto document = (DocumentDto)entity;
				String id = document.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				String parentId = document.parentId;
				if(parentId == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, parentId);
				}
				String iconUrl = document.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, iconUrl);
				}
				String description = document.description;
				if(description == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, description);
				}
				String name = document.name;
				if(name == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, name);
				}
				String documentExtension = document.documentExtension;
				if(documentExtension == null) {
				statement.bindNull(6);
			} else {
				statement.bindString(6, documentExtension);
				}
				String docUrl = document.docUrl;
				if(docUrl == null) {
				statement.bindNull(7);
			} else {
				statement.bindString(7, docUrl);
				}
				String documentSize = document.documentSize;
				if(documentSize == null) {
				statement.bindNull(8);
			} else {
				statement.bindString(8, documentSize);
				}
				String videoDuration = document.videoDuration;
				if(videoDuration == null) {
				statement.bindNull(9);
			} else {
				statement.bindString(9, videoDuration);
				}
				String videoChanel = document.videoChanel;
				if(videoChanel == null) {
				statement.bindNull(10);
			} else {
				statement.bindString(10, videoChanel);
				}
				// uploadedDate is a boxed Long; null becomes SQL NULL, and any other value is
				// unboxed into bindLong at position 11.
				Long uploadedDate = document.uploadedDate;
				if(uploadedDate == null) {
				statement.bindNull(11);
			} else {
				statement.bindLong(11, uploadedDate);
				}
				// Position 12 is the WHERE key, re-read from the entity's id field.
				String whereId = document.id;
				if(whereId == null) {
				statement.bindNull(12);
			} else {
				statement.bindString(12, whereId);
				}
				return;
			}
			// Maker entities are written to the MakerDto table, and deletion matches on their id.
			case 8:  {
 Maker maker = (Maker) entity;
				String id = maker.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are nine placeholders: eight MakerDto columns, then id for WHERE.
			case 9:  {
 Maker maker = (Maker) entity;
				String id = maker.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				String name = maker.name;
				if(name == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, name);
				}
				String abbrName = maker.abbrName;
				if(abbrName == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, abbrName);
				}
				String iconUrl = maker.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, iconUrl);
				}
				String description = maker.description;
				if(description == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, description);
				}
				// position, status and isShow are boxed Integers. null binds NULL; otherwise
				// intValue is widened to long, so a maker with isShow 1 binds 1 at position 8.
				Integer position = maker.position;
				if(position == null) {
				statement.bindNull(6);
			} else {
				statement.bindLong(6, position.intValue());
				}
				Integer status = maker.status;
				if(status == null) {
				statement.bindNull(7);
			} else {
				statement.bindLong(7, status.intValue());
				}
				Integer isShow = maker.isShow;
				if(isShow == null) {
				statement.bindNull(8);
			} else {
				statement.bindLong(8, isShow.intValue());
				}
				// Position 9 is the WHERE key, matching the id written at position 1.
				String whereId = maker.id;
				if(whereId == null) {
				statement.bindNull(9);
			} else {
				statement.bindString(9, whereId);
				}
				return;
			}
			// Message2 entities are written to the MessageDto table and are deleted by id.
			case 10:  {
 Message2 message = (Message2) entity;
				String id = message.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are six placeholders: id, subject, content, type and status, then id for
			// WHERE.
			case 11:  {
 Message2 message = (Message2) entity;
				String id = message.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				String subject = message.subject;
				if(subject == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, subject);
				}
				String content = message.content;
				if(content == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, content);
				}
				String type = message.type;
				if(type == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, type);
				}
				// status is a boxed Integer; null is stored as NULL, and any other value is bound
				// through intValue as a long.
				Integer status = message.status;
				if(status == null) {
				statement.bindNull(5);
			} else {
				statement.bindLong(5, status.intValue());
				}
				String whereId = message.id;
				if(whereId == null) {
				statement.bindNull(6);
			} else {
				statement.bindString(6, whereId);
				}
				return;
			}
			// ModelDto rows are deleted by id alone, whatever their makerId or status.
			case 12:  {
 ModelDto model = (ModelDto)entity;
				String id = model.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are eight placeholders. makerId at position 2 is the column that
			// BulkWriteStatement's per-maker statements 11, 14 and 15 filter on, so a wrong value
			// here changes which maker those statements affect.
			case 13:  {
 ModelDto model = (ModelDto)entity;
				String id = model.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				String makerId = model.makerId;
				if(makerId == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, makerId);
				}
				String name = model.name;
				if(name == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, name);
				}
				String iconUrl = model.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, iconUrl);
				}
				String description = model.description;
				if(description == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, description);
				}
				// status and isShow are boxed Integers, each bound as NULL when absent, at
				// positions 6 and 7.
				Integer status = model.status;
				if(status == null) {
				statement.bindNull(6);
			} else {
				statement.bindLong(6, status.intValue());
				}
				Integer isShow = model.isShow;
				if(isShow == null) {
				statement.bindNull(7);
			} else {
				statement.bindLong(7, isShow.intValue());
				}
				// Position 8 is the WHERE key.
				String whereId = model.id;
				if(whereId == null) {
				statement.bindNull(8);
			} else {
				statement.bindString(8, whereId);
				}
				return;
			}
			// The ReferenceDto statements read their values from a BrandDto, so the entity passed
			// with kind 14 or 15 must be a BrandDto or the cast throws.
			case 14:  {
 BrandDto reference = (BrandDto) entity;
				String id = reference.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are five placeholders: id, name, iconUrl and description, then id for WHERE.
			case 15:  {
 BrandDto reference = (BrandDto) entity;
				String id = reference.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				String name = reference.name;
				if(name == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, name);
				}
				String iconUrl = reference.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, iconUrl);
				}
				String description = reference.description;
				if(description == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, description);
				}
				// Position 5 is the WHERE key, matching the id written at position 1.
				String whereId = reference.id;
				if(whereId == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, whereId);
				}
				return;
			}
			// SettingDto rows are deleted by their id.
			case 16:  {
 SettingDto setting = (SettingDto)entity;
				String id = setting.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are four placeholders: id, name and value, then id for WHERE. value is bound
			// as text, whatever it holds.
			case 17:  {
 SettingDto setting = (SettingDto)entity;
				String id = setting.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				String name = setting.name;
				if(name == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, name);
				}
				String value = setting.value;
				if(value == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, value);
				}
				// Position 4 is the WHERE key.
				String whereId = setting.id;
				if(whereId == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, whereId);
				}
				return;
			}
			// The VideoDto statements read their values from a ConfigDto, so the entity passed
			// with kind 18 or 19 must be a ConfigDto.
			case 18:  {
 ConfigDto video = (ConfigDto) entity;
				String id = video.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// There are five placeholders in the same layout as the ReferenceDto update: id, name,
			// iconUrl and description, then id for WHERE.
			case 19:  {
 ConfigDto video = (ConfigDto) entity;
				String id = video.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				String name = video.name;
				if(name == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, name);
				}
				String iconUrl = video.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, iconUrl);
				}
				String description = video.description;
				if(description == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, description);
				}
				String whereId = video.id;
				if(whereId == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, whereId);
				}
				return;
			}
			// YearDto rows are deleted by id.
			case 20:  {
 YearDto year = (YearDto)entity;
				String id = year.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				return;
			}
			// The default branch serves every kind not listed above, just as createQuery's default
			// does, so both switches reach the YearDto update together. It binds six placeholders,
			// ending with id for WHERE.
			default:  {
 YearDto year = (YearDto)entity;
				String id = year.id;
				if(id == null) {
				statement.bindNull(1);
			} else {
				statement.bindString(1, id);
				}
				// modelId is bound as text at position 2 and is NULL when the field is null.
				String modelId = year.modelId;
				if(modelId == null) {
				statement.bindNull(2);
			} else {
				statement.bindString(2, modelId);
				}
				String label = year.label;
				if(label == null) {
				statement.bindNull(3);
			} else {
				statement.bindString(3, label);
				}
				String iconUrl = year.iconUrl;
				if(iconUrl == null) {
				statement.bindNull(4);
			} else {
				statement.bindString(4, iconUrl);
				}
				String description = year.description;
				if(description == null) {
				statement.bindNull(5);
			} else {
				statement.bindString(5, description);
				}
				String whereId = year.id;
				if(whereId == null) {
				statement.bindNull(6);
			} else {
				statement.bindString(6, whereId);
				}
				return;
			}
		}
	}
}
