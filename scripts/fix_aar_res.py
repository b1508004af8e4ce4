#!/usr/bin/env python3
"""Rewrites an AAR's res folder, written for aapt2, into a form that Debian's aapt (v1) links.

Usage: fix_aar_res.py SRC_RES DST_RES
What changes: <id name> tags, material's <macro>s (inlined), android: attrs re-declared with a format
inside a declare-styleable, duplicate attrs in one styleable, folders for API 30 and up (dropped),
forward @id/ references in layouts, a percent dimen, and android:lStar (unknown to the framework apk).
"""
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
ET.register_namespace("android", ANDROID)
ET.register_namespace("app", "http://schemas.android.com/apk/res-auto")
ET.register_namespace("tools", "http://schemas.android.com/tools")
ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def collect_macros(src):
    macros = {}
    for folder in os.listdir(src):
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(src, folder)):
            text = open(os.path.join(src, folder, name), encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
    return macros


def fix_values(path, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    for child in list(root):
        if child.tag == "macro":
            root.remove(child)
        elif child.tag == "id":
            child.tag = "item"
            child.set("type", "id")
        elif child.tag == "dimen" and (child.text or "").strip().endswith("%"):
            child.tag = "item"
            child.set("type", "dimen")
            child.set("format", "float")
            child.text = str(float(child.text.strip()[:-1]) / 100)
        elif child.tag == "declare-styleable":
            seen = set()
            for attr in list(child):
                name = attr.get("name")
                if name in seen or name == "android:lStar":
                    child.remove(attr)
                    continue
                seen.add(name)
                if name and name.startswith("android:"):
                    attr.attrib.pop("format", None)
                    for sub in list(attr):
                        attr.remove(sub)
        elif child.tag == "style":
            for item in list(child):
                if item.get("name") == "android:lStar":
                    child.remove(item)
    for el in root.iter():
        if el.text and "@macro/" in el.text:
            el.text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], el.text)
    tree.write(path, encoding="utf-8", xml_declaration=True)


def fix_xml(path, macros):
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    if "/layout" in path:
        new = re.sub(r'"@id/', '"@+id/', new)
    new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], new)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def main(src, dst):
    macros = collect_macros(src)
    shutil.rmtree(dst, ignore_errors=True)
    for folder in os.listdir(src):
        if api_level(folder) >= 30:
            continue
        shutil.copytree(os.path.join(src, folder), os.path.join(dst, folder))
        for name in os.listdir(os.path.join(dst, folder)):
            path = os.path.join(dst, folder, name)
            if not name.endswith(".xml"):
                continue
            if folder.startswith("values"):
                fix_values(path, macros)
            else:
                fix_xml(path, macros)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
