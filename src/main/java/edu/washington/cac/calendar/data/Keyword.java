package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.calendar.db.Fields;
import edu.washington.cac.calendar.db.Tables;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * A keyword that events carry. Public keywords group public events into calendars.
 */
public class Keyword extends CalendarObject {
  /**
   * Same order as values(): word, creator, public flag.
   */
  private static final Fields[] COLUMNS = {Fields.KWORD, Fields.KCREATOR, Fields.KPUBLIC};
  private final String word;

  /** The keyword of the form (keywordid for replace, word). */
  public Keyword(CalParameter cp, User user) throws CaldataException {
    // A keyword made from the form is never public.
    super(cp.getKeywordID(), user, false);
    // The word is required and cut to 40 characters.
    word = Fields.KWORD.sizeToFit(required(cp.getWord(), "word"));
  }

  private Keyword(ResultSet rs) throws SQLException {
    super(rs, Fields.KKEYWORD_ID, Fields.KCREATOR, Fields.KPUBLIC);
    word = rs.getString(Fields.KWORD.getSelectName());
  }

  /** @return the keywords whose rows meet the condition (SQL, its values as parameters) */
  public static List<Keyword> select(String where, Object... values) throws SQLException {
    return select("select * from " + Tables.KEYWORDS + " where " + where, Keyword::new, values);
  }

  public String getWord() {
    return word;
  }

  /**
   * Keys ignore case, so "Sports" and "sports" have the same key.
   */
  String key() {
    return word.toLowerCase();
  }

  Fields idField() {
    return Fields.KKEYWORD_ID;
  }

  Fields[] columns() {
    return COLUMNS;
  }

  Object[] values() {
    return new Object[] {word, creator, flag(pub)};
  }

  void delete() throws SQLException {
    // The event-keyword rows go first, so no event row is left pointing at a deleted keyword.
    execute("delete from " + Tables.EVENTKEYWORDS + " where " + Fields.EKKEYWORD_ID.getStmtName()
        + "=?", id);
    super.delete();
  }
}
