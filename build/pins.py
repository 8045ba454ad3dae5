"""Pins every resource name of the committed R files to its value for aapt2 --stable-ids.

pins.py FIRST_IDS                 prints the stable-ids lines; FIRST_IDS is an --emit-ids file that
                                  gives the real names (R's Theme_NewsApp is Theme.NewsApp).
pins.py FIRST_IDS --check IDS     fails unless the link kept every pin.
"""
import re
import sys

PACKAGE = "com.news.android.military"
COMMITTED = ["src/main/java/com/news/android/military/R.java", "src/main/java/androidx/cardview/R.java"]


def committed_values():
    values = {}
    for path in COMMITTED:
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.match(r"\s*public static final class (\w+)", line)
            if m:
                kind = m.group(1)
            m = re.match(r"\s*public static final int (\w+) = (0x[0-9a-fA-F]+|\d+);", line)
            if m and kind != "styleable":
                values[(kind, m.group(1))] = int(m.group(2), 0)
    return values


def emitted(path):
    ids = {}
    for line in open(path, encoding="utf-8"):
        m = re.match(r"[^:]+:(\w+)/(\S+) = (0x[0-9a-fA-F]+)", line)
        if m:
            ids[(m.group(1), m.group(2))] = int(m.group(3), 16)
    return ids


def pins(first):
    real = {(kind, name.replace(".", "_")): name for kind, name in first}
    return {(kind, real.get((kind, name), name)): value for (kind, name), value in committed_values().items()}


def main():
    pinned = pins(emitted(sys.argv[1]))
    if len(sys.argv) > 2 and sys.argv[2] == "--check":
        linked = emitted(sys.argv[3])
        wrong = [f"{k}/{n}" for (k, n), v in pinned.items() if (k, n) in linked and linked[(k, n)] != v]
        if wrong:
            sys.exit("resource ids not kept: " + ", ".join(sorted(wrong)))
        return
    for (kind, name), value in sorted(pinned.items()):
        print(f"{PACKAGE}:{kind}/{name} = 0x{value:08x}")


main()
