#!/usr/bin/env python3
"""Puts android:lStar back into the generated R classes.

Usage: add_lstar.py AAR_DIR GEN_DIR
Debian's aapt links against a framework without android:lStar (API 31), so fix_aar_res.py strips it from
the styleables. The libraries' code still reads the styleable index X_android_lStar (their R.txt names
it); this adds android.R.attr.lStar to each such styleable array, in sorted place, and renumbers.
"""
import glob
import os
import re
import sys

LSTAR = 0x01010647


def styleables(aar_dir):
    names = set()
    for path in glob.glob(os.path.join(aar_dir, "*", "R.txt")):
        for line in open(path, encoding="utf-8"):
            m = re.match(r"int styleable (\w+)_android_lStar \d+", line)
            if m:
                names.add(m.group(1))
    return names


def fix(text, name):
    array = re.search(r"(public static final int\[\] %s = \{)([^}]*)(\};)" % name, text)
    if not array or re.search(r"int %s_android_lStar\b" % name, text):
        return text
    values = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array.group(2))]
    pos = sum(1 for v in values if v < LSTAR)
    values.insert(pos, LSTAR)
    body = "\n            " + ", ".join("0x%08x" % v for v in values) + "\n        "
    field = "\n        public static final int %s_android_lStar = %d;" % (name, pos)
    text = text[:array.start(2)] + body + array.group(3) + field + text[array.end(3):]

    def renumber(m):
        index = int(m.group(2))
        return "%s%d;" % (m.group(1), index + 1 if index >= pos else index)
    pattern = r"(public static final int %s_(?!android_lStar\b)\w+ = )(\d+);" % name
    return re.sub(pattern, renumber, text)


def main(aar_dir, gen_dir):
    names = styleables(aar_dir)
    for path in glob.glob(os.path.join(gen_dir, "**", "R.java"), recursive=True):
        text = open(path, encoding="utf-8").read()
        new = text
        for name in names:
            new = fix(new, name)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
