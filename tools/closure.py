#!/usr/bin/env python3
"""Helper (not part of the build): compute the flat AndroidX dependency list for pom.xml.

AndroidX POMs on Maven Central use exact-version ranges ([1.8.0,1.8.0]) that make Maven's
nearest-wins resolution fail, name -android artifacts without <type>aar</type> (so Maven looks
for a .jar that does not exist) and put KMP "root" artifacts in between. So the pom lists the
whole closure explicitly, each entry with <exclusions>*</exclusions>. This script computes that
closure Gradle-style (highest version wins, pins override), fetching POMs with mvn.

Usage: closure.py roots.txt [pins.txt] [--pom SCOPE]
  roots.txt  g:a:v per line (the libraries you use)
  pins.txt   g:a:v or g:*:v per line (forced versions, e.g. androidx.lifecycle:*:2.8.7)
  prints g:a:v:type lines (type aar | jar | kmp-root (skip) | MISSING), or with --pom the
  <dependency> lines for pom.xml; notes go to stderr (LEAF = non-AndroidX deps to add by hand)."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
from functools import cmp_to_key
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
import tempfile, atexit, shutil
WORK = tempfile.mkdtemp(prefix='closure-')
atexit.register(shutil.rmtree, WORK, True)

def vkey(v):
    parts = re.split(r'[.-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            m = re.match(r'(alpha|beta|rc)(\d*)', p, re.I)
            if m: out.append((0, {'alpha':0,'beta':1,'rc':2}[m.group(1).lower()], m.group(2)))
            else: out.append((1, 0, p))
    return out
def vmax(a, b):
    if a is None: return b
    return a if vkey(a) >= vkey(b) else b

def path(g, a, v, ext):
    return f"{M2}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.{ext}"

def fetch(coords, ext):
    """download g:a:v with given ext (pom/aar/jar) in one mvn run; failures tolerated"""
    need = [c for c in coords if not os.path.exists(path(*c, ext))]
    if not need: return
    deps = ''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g,a,v in need)
    pom = f'<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>'
    open(f'{WORK}/pom.xml','w').write(pom)
    subprocess.run(['mvn','-B','-q','-f',f'{WORK}/pom.xml','dependency:resolve'], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)

def txt(e, tag):
    x = e.find(NS+tag)
    return x.text.strip() if x is not None and x.text else None

def pom_deps(g, a, v):
    p = path(g, a, v, 'pom')
    if not os.path.exists(p): return None, []
    root = ET.parse(p).getroot()
    props = {'project.version': v, 'pom.version': v}
    pr = root.find(NS+'properties')
    if pr is not None:
        for c in pr: props[c.tag.replace(NS,'')] = (c.text or '').strip()
    def sub(s):
        return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    deps = []
    ds = root.find(NS+'dependencies')
    for d in (ds if ds is not None else []):
        scope = txt(d,'scope') or 'compile'
        if scope not in ('compile','runtime'): continue
        if txt(d,'optional') == 'true': continue
        ver = sub(txt(d,'version') or '')
        ver = ver.strip('[]').split(',')[0] if ver else ver
        deps.append((txt(d,'groupId'), txt(d,'artifactId'), ver, txt(d,'type') or 'jar', scope))
    cons = []
    dm = root.find(NS+'dependencyManagement')
    if dm is not None and dm.find(NS+'dependencies') is not None:
        for d in dm.find(NS+'dependencies'):
            cons.append((txt(d,'groupId'), txt(d,'artifactId'), sub(txt(d,'version') or '')))
    return (deps, cons), root

def main():
    args = sys.argv[1:]
    pom_scope = None
    if '--pom' in args:
        i = args.index('--pom'); pom_scope = args[i + 1]; del args[i:i + 2]
    roots = [l.strip().split(':') for l in open(args[0]) if l.strip() and not l.startswith('#')]
    pins = {}
    if len(args) > 1:
        for l in open(args[1]):
            if l.strip() and not l.startswith('#'):
                g,a,v = l.strip().split(':')[:3]; pins[(g,a)] = v
    def pin(k):
        return pins.get(k) or pins.get((k[0], '*'))
    want = {}   # (g,a) -> version
    for g,a,v in roots: want[(g,a)] = vmax(want.get((g,a)), v)
    constraints = {}
    leaves = set()
    for it in range(30):
        for k in want:
            if pin(k): want[k] = pin(k)
            elif k in constraints: want[k] = vmax(want[k], constraints[k])
        fetch([(g,a,v) for (g,a),v in want.items()], 'pom')
        new = dict(want); 
        for (g,a),v in list(want.items()):
            r, _ = pom_deps(g,a,v)
            if r is None: print(f"# MISSING POM {g}:{a}:{v}", file=sys.stderr); continue
            deps, cons = r
            for (cg,ca,cv) in cons:
                if cv: constraints[(cg,ca)] = vmax(constraints.get((cg,ca)), cv)
            for (dg,da,dv,dt,sc) in deps:
                if not dv: continue
                if False:
                    leaves.add(f"{dg}:{da}:{dv}  <- {g}:{a}"); continue
                new[(dg,da)] = vmax(new.get((dg,da)), dv)
        for k in new:
            if pin(k): new[k] = pin(k)
            elif k in constraints: new[k] = vmax(new[k], constraints[k])
        if new == want: break
        want = new
    # determine artifact file: aar or jar; detect KMP root redirect
    items = sorted(want.items())
    fetch([(g,a,v) for (g,a),v in items], 'aar')
    fetch([(g,a,v) for (g,a),v in items if not os.path.exists(path(g,a,v,'aar'))], 'jar')
    for (g,a),v in items:
        r,_ = pom_deps(g,a,v)
        deps = r[0] if r else []
        redirect = any(dg == g and da in (a+'-android', a+'-jvm') for dg,da,_,_,_ in deps)
        t = 'aar' if os.path.exists(path(g,a,v,'aar')) else ('jar' if os.path.exists(path(g,a,v,'jar')) else 'MISSING')
        if redirect and t != 'MISSING': t = 'kmp-root'
        if pom_scope is None:
            print(f"{g}:{a}:{v}:{t}")
        elif t in ('aar', 'jar'):
            typ = '<type>aar</type>' if t == 'aar' else ''
            sc = '' if pom_scope == 'compile' else f'<scope>{pom_scope}</scope>'
            print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{sc}'
                  '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    for l in sorted(leaves): print('# LEAF', l, file=sys.stderr)
main()
