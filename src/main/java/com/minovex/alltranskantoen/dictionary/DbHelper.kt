package com.minovex.alltranskantoen.dictionary

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The offline English-Hindi word list. The database is built on first use from the
 * "english,hindi" rows of assets/dictionary.csv (first line is the header).
 */
class DbHelper(private val context: Context) : SQLiteOpenHelper(context, "dictionary.db", null, 1) {

    private var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE words (english TEXT PRIMARY KEY, hindi TEXT NOT NULL)")
        val insert = db.compileStatement("INSERT INTO words (english, hindi) VALUES (?, ?)")
        context.assets.open("dictionary.csv").bufferedReader(Charsets.UTF_8).useLines { lines ->
            for (line in lines.drop(1).filter { it.isNotBlank() }) {
                val cols = line.split(",", limit = 2)
                insert.bindString(1, cols[0].trim())
                insert.bindString(2, cols[1].trim())
                insert.executeInsert()
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS words")
        onCreate(db)
    }

    fun opendb() {
        db = writableDatabase
    }

    fun closedb() {
        close()
        db = null
    }

    // Every English word, alphabetically.
    fun getEnglishForms(): ArrayList<String> = column("SELECT english FROM words ORDER BY english", null)

    // Every Hindi entry, in the order of their English words.
    fun getHindiForms(): ArrayList<String> = column("SELECT hindi FROM words ORDER BY english", null)

    // The Hindi meaning of an English word; "" when the word is not in the list.
    fun getmeaning(english: String?): String =
        column("SELECT hindi FROM words WHERE english = ?", english).firstOrNull() ?: ""

    // The English word of a Hindi entry; "" when the entry is not in the list.
    fun getword(hindi: String?): String =
        column("SELECT english FROM words WHERE hindi = ?", hindi).firstOrNull() ?: ""

    private fun column(sql: String, arg: String?): ArrayList<String> {
        val list = ArrayList<String>()
        // A null word leaves the parameter unbound (NULL), which matches no row.
        db!!.rawQuery(sql, arg?.let { arrayOf(it) }).use { cursor ->
            while (cursor.moveToNext()) list.add(cursor.getString(0))
        }
        return list
    }
}
