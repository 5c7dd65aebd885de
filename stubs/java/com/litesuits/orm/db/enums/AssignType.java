// Stand-in for LiteOrm (com.litesuits.orm), not served by any registry: real rows in SQLite through android.database.sqlite.
package com.litesuits.orm.db.enums;

/** How the primary key of a new row gets its value. */
public enum AssignType {
    /** The object carries its key; a null numeric key is left to SQLite, which gives the next rowid. */
    BY_MYSELF,
    /** The column counts up by itself; the key written is put back into the object. */
    AUTO_INCREMENT
}
