#!/usr/bin/env python3
"""Pins the ids that aapt gives to the ids in R.java.

Usage: public_res.py R.java OUT_DIR RES_DIR...
Writes OUT_DIR/values/public.xml with a <public> entry for every R.java entry that
one of the res folders defines, and OUT_DIR/values/ids.xml with an <item type="id">
for every id that a layout or menu declares with @+id, since aapt takes a public id
only for an id that a values entry defines.
"""
import os
import re
import sys
from xml.sax.saxutils import quoteattr

r_java, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]

values = {}
kind = None
for line in open(r_java, encoding='utf-8'):
    m = re.search(r'static final class (\w+) \{', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'\bint (\w+) ?= ?(0x[0-9a-fA-F]+|\d+);', line)
    if m and kind != 'styleable':
        values.setdefault(kind, {})[m.group(1)] = int(m.group(2), 0)

defined = set()
for res in res_dirs:
    for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        kind_of_folder = folder.split('-')[0]
        for name in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, name)
            text = open(path, encoding='utf-8', errors='replace').read() if name.endswith('.xml') else ''
            if kind_of_folder == 'values':
                for m in re.finditer(r'<(\w[\w-]*)\b([^>]*)>', text):
                    tag, attrs = m.group(1), m.group(2)
                    name_m = re.search(r'\bname="([^"]+)"', attrs)
                    if not name_m or tag in ('resources', 'declare-styleable', 'enum', 'flag', 'public'):
                        continue
                    if tag == 'item':
                        type_m = re.search(r'\btype="(\w+)"', attrs)
                        if not type_m:
                            continue
                        tag = type_m.group(1)
                    tag = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                    defined.add((tag, name_m.group(1)))
            else:
                defined.add((kind_of_folder, name.split('.')[0]))
            for res_id in re.findall(r'@\+id/(\w+)', text):
                defined.add(('id', res_id))

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as public, \
        open(os.path.join(out, 'values', 'ids.xml'), 'w', encoding='utf-8') as ids:
    public.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    ids.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        value = values.get(kind, {}).get(name.replace('.', '_'))
        if value is None:
            continue
        public.write('    <public type="%s" name=%s id="0x%08x"/>\n' % (kind, quoteattr(name), value))
        if kind == 'id':
            ids.write('    <item type="id" name=%s/>\n' % quoteattr(name))
    public.write('</resources>\n')
    ids.write('</resources>\n')
