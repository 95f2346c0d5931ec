#!/usr/bin/env python3
"""Build the bundled word database src/main/res/raw/encrypted.db from tools/words.txt.

The final ("yun") and tone ("diao") of each word come from backend.Rhymes
(stubs/backend/Rhymes.java), the same pinyin rule the stand-in backend server uses,
so the rhyme keys the server returns match the rows stored here.

Run from the project root after `mvn compile`, giving the class path that holds
backend.Rhymes and the pinyin4j jar, either as the first argument or as RHYMES_CP:

    python3 tools/make_word_db.py \\
        target/classes:$HOME/.m2/repository/com/belerweb/pinyin4j/2.5.1/pinyin4j-2.5.1.jar

Without mvn, compile Rhymes.java alone and point the class path there:

    javac -d /tmp/rhymes -cp $PINYIN4J_JAR stubs/backend/Rhymes.java
    RHYMES_CP=/tmp/rhymes:$PINYIN4J_JAR python3 tools/make_word_db.py

The output is a plain (unencrypted) SQLite file with one table:
    tb_word_new (id INTEGER PRIMARY KEY, word TEXT, yun TEXT, diao TEXT, rate INTEGER)
id and word must stay the first two columns (the app reads them by position).
rate falls with the list position, so the first word of words.txt ranks highest.
"""
import os
import sqlite3
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
WORDS = os.path.join(ROOT, "tools", "words.txt")
OUT = os.path.join(ROOT, "src", "main", "res", "raw", "encrypted.db")


def main():
    cp = sys.argv[1] if len(sys.argv) > 1 else os.environ.get("RHYMES_CP")
    if not cp:
        sys.exit(__doc__)
    with open(WORDS, "rb") as f:
        result = subprocess.run(["java", "-cp", cp, "backend.Rhymes"], stdin=f,
                                capture_output=True, check=True)
    rows = []
    for line in result.stdout.decode("utf-8").splitlines():
        parts = line.split("\t")
        if len(parts) == 3:
            rows.append(parts)
    if not rows:
        sys.exit("backend.Rhymes printed no words")

    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.execute("CREATE TABLE tb_word_new (id INTEGER PRIMARY KEY, word TEXT, yun TEXT, "
               "diao TEXT, rate INTEGER)")
    n = len(rows)
    db.executemany("INSERT INTO tb_word_new (id, word, yun, diao, rate) VALUES (?, ?, ?, ?, ?)",
                   [(i + 1, w, y, d, n - i) for i, (w, y, d) in enumerate(rows)])
    db.commit()
    db.execute("VACUUM")
    db.close()
    print("wrote %d words to %s" % (n, OUT))


if __name__ == "__main__":
    main()
