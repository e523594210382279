"""Cuts each library package's generated R.java down to the symbols its AAR's R.txt lists.
Usage: cut_r.py GENERATED_DIR AAR_DIR APP_PACKAGE"""
import os
import re
import sys

gen, aar_dir, app_package = sys.argv[1:4]

wanted = {}
for name in os.listdir(aar_dir):
    base = os.path.join(aar_dir, name)
    r_txt = os.path.join(base, 'R.txt')
    manifest = os.path.join(base, 'AndroidManifest.xml')
    if not (os.path.isfile(r_txt) and os.path.getsize(r_txt) and os.path.isfile(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
    symbols = wanted.setdefault(package, set())
    for line in open(r_txt, encoding='utf-8'):
        parts = line.split()
        if len(parts) >= 3:
            symbols.add((parts[1], parts[2]))

field = re.compile(r'\s*public static (?:final )?int(?:\[\])? (\w+)\s*=')
for package, symbols in wanted.items():
    if package == app_package:
        continue
    path = os.path.join(gen, *package.split('.'), 'R.java')
    if not os.path.isfile(path):
        continue
    text = re.sub(r'/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
    out, kind, skipping = [], None, False
    for line in text.splitlines(True):
        if not line.strip() or line.strip() == '@Deprecated':
            continue
        m = re.match(r'\s*public static final class (\w+) \{', line)
        if m:
            kind = m.group(1)
        if skipping:
            if line.rstrip().endswith(';'):
                skipping = False
            continue
        f = field.match(line)
        if f and kind and (kind, f.group(1)) not in symbols:
            skipping = not line.rstrip().endswith(';')
            continue
        out.append(line)
    with open(path, 'w', encoding='utf-8') as fh:
        fh.writelines(out)
