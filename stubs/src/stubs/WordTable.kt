// The stand-ins' own small word table, standing in for the translation services (web page and on-device
// models) that can't be had here: translates word by word through English; unknown words are kept.
package stubs

object WordTable {
    private val langs = listOf("en", "fr", "es", "de", "hi", "it")
    private val rows = listOf(
        "hello,bonjour,hola,hallo,नमस्ते,ciao",
        "world,monde,mundo,welt,दुनिया,mondo",
        "good,bon,bueno,gut,अच्छा,buono",
        "morning,matin,mañana,morgen,सुबह,mattina",
        "night,nuit,noche,nacht,रात,notte",
        "thank,merci,gracias,danke,धन्यवाद,grazie",
        "you,vous,tú,du,आप,tu",
        "friend,ami,amigo,freund,दोस्त,amico",
        "water,eau,agua,wasser,पानी,acqua",
        "book,livre,libro,buch,किताब,libro",
        "cat,chat,gato,katze,बिल्ली,gatto",
        "dog,chien,perro,hund,कुत्ता,cane",
        "house,maison,casa,haus,घर,casa",
        "love,amour,amor,liebe,प्यार,amore",
        "yes,oui,sí,ja,हाँ,sì",
        "no,non,no,nein,नहीं,no"
    ).map { it.split(",") }

    fun translate(text: String, from: String, to: String): String {
        val f = langs.indexOf(from.lowercase().take(2))
        val t = langs.indexOf(to.lowercase().take(2))
        return text.split(" ").joinToString(" ") { word ->
            // "auto" (the web page's detection) looks the word up in every language.
            val row = rows.firstOrNull { r -> r.indices.any { (it == f || from == "auto") && r[it].equals(word, ignoreCase = true) } }
            if (row == null || t < 0) word else row[t]
        }
    }
}
