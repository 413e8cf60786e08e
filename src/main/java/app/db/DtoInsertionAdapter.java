/*
 * Inserts one entity into one of eleven tables through Room, with the integer given to the
 * constructor choosing both the SQL text and the way the entity's fields are bound. Room's
 * EntityInsertionAdapter calls createQuery to compile the statement and then bind to fill its
 * placeholders before each insert executes, so the two switches must pick the same branch and list
 * columns in the same order. Codes 0 to 10 each have their own case, and every other value falls
 * to the YearDto branch in both methods. Any null reference field is stored as SQL NULL.
 */
package app.db;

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
 * Insertion adapter shared by several entities; the entity type selects the table and the binding.
 */
public final class DtoInsertionAdapter extends androidx.room.EntityInsertionAdapter {
  /**
   * Chosen once at construction and never changed, so the compiled query and the binding stay
   * paired for this adapter's lifetime; for example, 1 and 2 both target BookmarkDto, while 11 or
   * -1 selects YearDto.
   */
  public final int entityType;

  /**
   * The database goes to the Room superclass, which uses it to compile the statement returned by
   * createQuery.
   */
  public DtoInsertionAdapter(androidx.room.RoomDatabase database, int i) {
    super(database);
    this.entityType = i;
  }

  @Override
  public final String createQuery() {
    // OR REPLACE deletes a row whose key conflicts and writes the new one, while OR IGNORE skips
    // the new row and keeps the stored one; this clause is the only difference between cases 1 and
    // 2.
    switch (this.entityType) {
      case 0:
        // Ten placeholders, filled by indexes 1 to 10 in the case 0 branch of bind in exactly this
        // column order.
        return "INSERT OR REPLACE INTO `Element` (`parentId`,`rootId`,`iconUrl`,`description`,`id`,`label`,`level`,`hasChildren`,`isExpanded`,`translatedLabel`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      case 1:
        return "INSERT OR REPLACE INTO `BookmarkDto` (`documentId`,`parentId`,`documentName`,`documentUrl`,`documentExtension`,`bookmarkDate`) VALUES (?,?,?,?,?,?)";
      case 2:
        // Same columns as case 1, so an already stored bookmark is left untouched instead of
        // overwritten.
        return "INSERT OR IGNORE INTO `BookmarkDto` (`documentId`,`parentId`,`documentName`,`documentUrl`,`documentExtension`,`bookmarkDate`) VALUES (?,?,?,?,?,?)";
      case 3:
        return "INSERT OR REPLACE INTO `CategoryDto` (`parentId`,`iconUrl`,`description`,`id`,`label`) VALUES (?,?,?,?,?)";
      case 4:
        return "INSERT OR REPLACE INTO `DocumentDto` (`id`,`parentId`,`iconUrl`,`description`,`name`,`documentExtension`,`docUrl`,`documentSize`,`videoDuration`,`videoChanel`,`uploadedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      case 5:
        return "INSERT OR REPLACE INTO `MakerDto` (`id`,`name`,`abbrName`,`iconUrl`,`description`,`position`,`status`,`isShow`) VALUES (?,?,?,?,?,?,?,?)";
      case 6:
        // Messages use OR IGNORE, so an insert that hits a uniqueness conflict keeps the existing
        // message, including its stored status.
        return "INSERT OR IGNORE INTO `MessageDto` (`id`,`subject`,`content`,`type`,`status`) VALUES (?,?,?,?,?)";
      case 7:
        return "INSERT OR REPLACE INTO `ModelDto` (`id`,`makerId`,`name`,`iconUrl`,`description`,`status`,`isShow`) VALUES (?,?,?,?,?,?,?)";
      case 8:
        return "INSERT OR REPLACE INTO `ReferenceDto` (`id`,`name`,`iconUrl`,`description`) VALUES (?,?,?,?)";
      case 9:
        return "INSERT OR REPLACE INTO `SettingDto` (`id`,`name`,`value`) VALUES (?,?,?)";
      case 10:
        return "INSERT OR REPLACE INTO `VideoDto` (`id`,`name`,`iconUrl`,`description`) VALUES (?,?,?,?)";
      default:
        // Reached for any code outside 0 to 10, so a mistyped code silently writes to YearDto and
        // bind then expects a YearDto object.
        return "INSERT OR REPLACE INTO `YearDto` (`id`,`modelId`,`label`,`iconUrl`,`description`) VALUES (?,?,?,?,?)";
    }
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object entity) {
    // The entity is cast to the class expected for the code, so passing an object of another class
    // throws ClassCastException; statement indexes are 1-based and follow the column list of the
    // matching query, not field order.
    switch (this.entityType) {
      case 0:
        // Element's level, hasChildren and isExpanded are primitives, so only its String fields
        // need a null check.
        final Element element = (Element) entity;

        // Each null check sends a missing value to bindNull instead of passing null to bindString,
        // so the column holds SQL NULL.
        if (element.parentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, element.parentId);
        }

        if (element.rootId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, element.rootId);
        }

        if (element.iconUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, element.iconUrl);
        }

        if (element.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, element.description);
        }

        if (element.id == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, element.id);
        }

        if (element.label == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, element.label);
        }

        // The int level widens to long; the two booleans become 1 or 0, so hasChildren true and
        // isExpanded false bind 1 and 0.
        statement.bindLong(7, element.level);
        statement.bindLong(8, (element.hasChildren ? 1L : 0L));
        statement.bindLong(9, (element.isExpanded ? 1L : 0L));

        if (element.translatedLabel == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, element.translatedLabel);
        }

        // Each case must return here; without it control would fall into the next case and the
        // cast to that case's class would throw.
        return;
      case 1:
        final BookmarkDto bookmarkDto = (BookmarkDto) entity;

        if (bookmarkDto.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, bookmarkDto.documentId);
        }

        if (bookmarkDto.parentId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, bookmarkDto.parentId);
        }

        if (bookmarkDto.documentName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, bookmarkDto.documentName);
        }

        if (bookmarkDto.documentUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, bookmarkDto.documentUrl);
        }

        if (bookmarkDto.documentExtension == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, bookmarkDto.documentExtension);
        }

        // The date is checked for null before bindLong because unboxing a null value would throw
        // NullPointerException.
        if (bookmarkDto.bookmarkDate == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, bookmarkDto.bookmarkDate);
        }

        return;
      case 2:
        // Binding is identical to case 1, since both queries share the same six columns in the
        // same order.
        final BookmarkDto bookmarkDto2 = (BookmarkDto) entity;

        if (bookmarkDto2.documentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, bookmarkDto2.documentId);
        }

        if (bookmarkDto2.parentId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, bookmarkDto2.parentId);
        }

        if (bookmarkDto2.documentName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, bookmarkDto2.documentName);
        }

        if (bookmarkDto2.documentUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, bookmarkDto2.documentUrl);
        }

        if (bookmarkDto2.documentExtension == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, bookmarkDto2.documentExtension);
        }

        if (bookmarkDto2.bookmarkDate == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, bookmarkDto2.bookmarkDate);
        }

        return;
      case 3:
        final CategoryDto categoryDto = (CategoryDto) entity;

        // Category columns start with parentId and put id fourth, matching the order in the case 3
        // query.
        if (categoryDto.parentId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, categoryDto.parentId);
        }

        if (categoryDto.iconUrl == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, categoryDto.iconUrl);
        }

        if (categoryDto.description == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, categoryDto.description);
        }

        if (categoryDto.id == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, categoryDto.id);
        }

        if (categoryDto.label == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, categoryDto.label);
        }

        return;
      case 4:
        final DocumentDto documentDto = (DocumentDto) entity;

        if (documentDto.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, documentDto.id);
        }

        if (documentDto.parentId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, documentDto.parentId);
        }

        if (documentDto.iconUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, documentDto.iconUrl);
        }

        if (documentDto.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, documentDto.description);
        }

        if (documentDto.name == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, documentDto.name);
        }

        if (documentDto.documentExtension == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, documentDto.documentExtension);
        }

        if (documentDto.docUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, documentDto.docUrl);
        }

        // documentSize and videoDuration are bound as text, while uploadedDate at index 11 is the
        // only numeric column of this query.
        if (documentDto.documentSize == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, documentDto.documentSize);
        }

        if (documentDto.videoDuration == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, documentDto.videoDuration);
        }

        if (documentDto.videoChanel == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, documentDto.videoChanel);
        }

        // A null upload date stays NULL instead of becoming 0, which keeps it distinguishable from
        // a real zero timestamp.
        if (documentDto.uploadedDate == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, documentDto.uploadedDate);
        }

        return;
      case 5:
        final Maker maker = (Maker) entity;

        if (maker.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, maker.id);
        }

        if (maker.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, maker.name);
        }

        if (maker.abbrName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, maker.abbrName);
        }

        if (maker.iconUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, maker.iconUrl);
        }

        if (maker.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, maker.description);
        }

        // The boxed value is reduced with intValue and widened to long, so a position of 3 binds
        // 3; null binds NULL rather than 0.
        if (maker.position == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, maker.position.intValue());
        }

        if (maker.status == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, maker.status.intValue());
        }

        // isShow is stored as an integer read from a boxed value, not as a boolean, so any int
        // value it holds is written unchanged.
        if (maker.isShow == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, maker.isShow.intValue());
        }

        return;
      case 6:
        // A Message2 object fills the MessageDto columns, with status the only numeric column at
        // index 5.
        final Message2 messageDto = (Message2) entity;

        if (messageDto.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, messageDto.id);
        }

        if (messageDto.subject == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, messageDto.subject);
        }

        if (messageDto.content == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, messageDto.content);
        }

        if (messageDto.type == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, messageDto.type);
        }

        if (messageDto.status == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, messageDto.status.intValue());
        }

        return;
      case 7:
        // ModelDto binds makerId second, matching the case 7 column list; status and isShow follow
        // the same null-then-intValue pattern as the maker case.
        final ModelDto modelDto = (ModelDto) entity;

        if (modelDto.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, modelDto.id);
        }

        if (modelDto.makerId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, modelDto.makerId);
        }

        if (modelDto.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, modelDto.name);
        }

        if (modelDto.iconUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, modelDto.iconUrl);
        }

        if (modelDto.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, modelDto.description);
        }

        if (modelDto.status == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, modelDto.status.intValue());
        }

        if (modelDto.isShow == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, modelDto.isShow.intValue());
        }

        return;
      case 8:
        // A BrandDto object supplies the four text columns of the ReferenceDto table in the case 8
        // query.
        final BrandDto referenceDto = (BrandDto) entity;

        if (referenceDto.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, referenceDto.id);
        }

        if (referenceDto.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, referenceDto.name);
        }

        if (referenceDto.iconUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, referenceDto.iconUrl);
        }

        if (referenceDto.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, referenceDto.description);
        }

        return;
      case 9:
        // Three text columns, with value bound third as a string whatever it represents.
        final SettingDto settingDto = (SettingDto) entity;

        if (settingDto.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, settingDto.id);
        }

        if (settingDto.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, settingDto.name);
        }

        if (settingDto.value == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, settingDto.value);
        }

        return;
      case 10:
        // A ConfigDto object supplies the four text columns of the VideoDto table in the case 10
        // query.
        final ConfigDto videoDto = (ConfigDto) entity;

        if (videoDto.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, videoDto.id);
        }

        if (videoDto.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, videoDto.name);
        }

        if (videoDto.iconUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, videoDto.iconUrl);
        }

        if (videoDto.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, videoDto.description);
        }

        return;
      default:
        // Any code outside 0 to 10 lands here and casts to YearDto, mirroring the default branch
        // of createQuery.
        final YearDto yearDto = (YearDto) entity;

        if (yearDto.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, yearDto.id);
        }

        // modelId is bound second, matching the YearDto column list, and a null stays NULL in that
        // column.
        if (yearDto.modelId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, yearDto.modelId);
        }

        if (yearDto.label == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, yearDto.label);
        }

        if (yearDto.iconUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, yearDto.iconUrl);
        }

        if (yearDto.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, yearDto.description);
        }

        // Returning ends the binding; Room then executes the filled statement.
        return;
    }
  }
}
