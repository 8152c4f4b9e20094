#!/usr/bin/env python3
"""Rewrites the unpacked AARs' res (build/prepare.sh, argument: <build>/aar) into the forms that Debian's aapt 1 reads.

Newer AARs are compiled for aapt2, which knows forms that aapt 1 rejects:
- <id name="x"/> becomes <item type="id" name="x"/>;
- <macro name="m">value</macro> (material) is dropped, and each @macro/m is replaced by its value;
- an <attr> of the android namespace redeclared with a format in a <declare-styleable> loses the format;
- android:lStar (API 31; framework-res.apk is API 29) is dropped: it only tunes a colour's lightness;
- a fraction <dimen> (30%) is written as the <item type="dimen"> that aapt 1 takes;
- resource folders for API 30 and up (-v30, -v31, ...) are dropped: they name framework resources that the API 29
  framework-res.apk lacks, and the folders without the qualifier serve every API;
- a layout's @id/x becomes @+id/x: aapt 1 reads no id that a later line of the file declares.
"""
import pathlib
import re
import shutil
import sys

root = pathlib.Path(sys.argv[1])
for folder in root.glob("*/res/*-v*"):
    api = re.search(r"-v(\d+)$", folder.name)
    if api and int(api.group(1)) >= 30:
        shutil.rmtree(folder)
files = [p for p in root.glob("*/res/**/*.xml") if p.is_file()]
macro_def = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
macros = {}
for path in files:
    if path.parent.name.startswith("values"):
        for name, value in macro_def.findall(path.read_text(encoding="utf-8")):
            macros[name] = value.strip()
macro_use = re.compile(r"@macro/([A-Za-z0-9_.]+)")
rules = [
    (re.compile(r'<id\s+name="([^"]+)"\s*/>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>'), r'<attr name="\1"/>'),
    (re.compile(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>'), r'<attr name="\1"/>'),
    (re.compile(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>'), r'<item name="\1" type="dimen">\2</item>'),
    (re.compile(r'\s+android:lStar="[^"]*"'), ""),
    (re.compile(r'<item\s+name="android:lStar"[^>]*>[^<]*</item>'), ""),
    (re.compile(r'<attr\s+name="android:lStar"\s*/>'), ""),
]
for path in files:
    text = path.read_text(encoding="utf-8")
    new = macro_def.sub("", text)
    for pattern, repl in rules:
        new = pattern.sub(repl, new)
    if path.parent.name.startswith("layout"):
        new = re.sub(r'"@id/', '"@+id/', new)
    for _ in range(5):
        new = macro_use.sub(lambda m: macros.get(m.group(1), m.group(0)), new)
    if new != text:
        path.write_text(new, encoding="utf-8")
