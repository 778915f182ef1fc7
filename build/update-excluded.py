#!/usr/bin/env python3
"""Remakes excluded-sources.txt: the first commit's sources that do not compile yet.

Starts from every file under src/main/java, compiles the Kotlin files (kotlinc reads the Java files
beside them) and then the Java files, puts each file with an error on the list, and repeats until
both compilers pass. Run it after `mvn generate-sources` (the AARs and R must be in target/):
    python3 build/update-excluded.py
A file that compiles again leaves the list; a file that breaks goes on it, so run the build's tests
afterwards, and look at what joined the list before committing it."""
import glob, os, re, shutil, subprocess, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
M2 = os.path.expanduser('~/.m2/repository')
KV = '1.9.24'
K = f'{M2}/org/jetbrains/kotlin'
KOTLINC = ':'.join([f'{K}/kotlin-compiler/{KV}/kotlin-compiler-{KV}.jar', f'{K}/kotlin-stdlib/{KV}/kotlin-stdlib-{KV}.jar',
                    f'{K}/kotlin-script-runtime/{KV}/kotlin-script-runtime-{KV}.jar',
                    f'{K}/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
                    f'{M2}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
                    f'{M2}/org/jetbrains/annotations/13.0/annotations-13.0.jar'])
SERIALIZATION = f'{K}/kotlin-serialization-compiler-plugin/{KV}/kotlin-serialization-compiler-plugin-{KV}.jar'


def classpath():
    out = os.path.join(ROOT, 'target/compile-classpath.txt')
    subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-DincludeScope=compile',
                    '-Dmdep.outputFile=' + out], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = [j for j in open(out).read().strip().split(':') if j.endswith('.jar')]
    jars += glob.glob(os.path.join(ROOT, 'target/aar/*/classes.jar')) + glob.glob(os.path.join(ROOT, 'target/aar/*/libs/*.jar'))
    return ':'.join(jars)


def sources(exts, excluded):
    return [os.path.join(dp, f) for dp, _, fs in os.walk(SRC) for f in fs
            if f.endswith(exts) and os.path.relpath(os.path.join(dp, f), SRC) not in excluded]


def extra_sources():
    dirs = [os.path.join(ROOT, 'stubs'), os.path.join(ROOT, 'target/generated-sources/r')]
    return [os.path.join(dp, f) for d in dirs for dp, _, fs in os.walk(d) for f in fs if f.endswith(('.java', '.kt'))]


def failing(output, pattern):
    bad = set()
    for m in re.finditer(pattern, output, re.M):
        path = os.path.abspath(m.group(1))
        if path.startswith(SRC + os.sep):
            bad.add(os.path.relpath(path, SRC))
        else:
            print('error outside the first commit\'s sources:', path)
    return bad


def kotlin(cp, excluded, work):
    shutil.rmtree(os.path.join(work, 'kotlin'), ignore_errors=True)  # no classes left from an earlier round
    kt = sources(('.kt',), excluded)
    args = os.path.join(work, 'kotlin.args')
    open(args, 'w').write('\n'.join(kt + sources(('.java',), excluded) + extra_sources()))
    out = subprocess.run(['java', '-Xmx8g', '-cp', KOTLINC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                          '-d', os.path.join(work, 'kotlin'), '-jvm-target', '17', '-nowarn', '-no-stdlib', '-no-reflect',
                          '-Xjvm-default=all-compatibility', '-Xnullability-annotations=@android.annotation:warn', '-Xplugin=' + SERIALIZATION, '-cp', cp, '@' + args],
                         stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True).stdout
    bad = failing(out, r'^(\S+?\.(?:kt|java)):\d+:\d+: error:')
    if not bad:  # a class whose supertypes kotlinc cannot resolve is reported by name only
        for m in re.finditer(r'^\s+class ([\w.$]+), unresolved supertypes', out, re.M):
            rel = m.group(1).split('$')[0].replace('.', '/')
            bad |= {rel + e for e in ('.java', '.kt') if os.path.exists(os.path.join(SRC, rel + e))}
    if not bad and 'error:' in out:
        raise SystemExit('kotlinc failed outside any one file:\n' + out[:3000])
    return bad


def java(cp, excluded, work):
    args = os.path.join(work, 'java.args')
    open(args, 'w').write('\n'.join(sources(('.java',), excluded) + [f for f in extra_sources() if f.endswith('.java')]))
    out = subprocess.run(['javac', '-J-Xmx8g', '-d', os.path.join(work, 'java'), '-proc:none', '-nowarn',
                          '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '--release', '17',
                          '-cp', cp + ':' + os.path.join(work, 'kotlin'), '@' + args],
                         stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True).stdout
    return failing(out, r'^(\S+?\.java):\d+: error:')


def repeats():
    """A.2.java (.3, ...) that declares the same class as A.java: one copy is built, A's."""
    out = set()
    for f in sources(('.java', '.kt'), set()):
        m = re.match(r'(.+)\.\d+\.(java|kt)$', f)
        if not m:
            continue
        base = [b for b in (m.group(1) + '.java', m.group(1) + '.kt') if os.path.exists(b)]
        name = os.path.basename(m.group(1))
        decl = re.compile(r'^(?:public |internal |open |abstract |final |data |sealed |enum |annotation )*'
                          r'(?:class|interface|enum|object|@interface|record) ' + re.escape(name) + r'\b', re.M)
        if base and decl.search(open(f, encoding='utf-8', errors='replace').read()):
            out.add(os.path.relpath(f, SRC))
    return out


def main():
    cp = classpath()
    # top-level R$x files stay out: their numbers are the resources' ids (build/stable-ids.txt) and
    # their callers read the R that aapt makes
    excluded = {p for p in (os.path.relpath(f, SRC) for f in sources(('.java',), set()))
                if os.path.basename(p).startswith('R$')} | repeats()
    with tempfile.TemporaryDirectory() as work:
        changed = True
        while changed:
            changed = False
            for step in (kotlin, java):
                while True:
                    bad = step(cp, excluded, work)
                    print(f'{step.__name__}: {len(bad)} files with errors', flush=True)
                    if not bad:
                        break
                    excluded |= bad
                    changed = True
    with open(os.path.join(ROOT, 'excluded-sources.txt'), 'w') as f:
        f.write(''.join(p + '\n' for p in sorted(excluded)))
    total = len(sources(('.java', '.kt'), set()))
    print(f'{total - len(excluded)} of {total} files compile; {len(excluded)} on the list')


if __name__ == '__main__':
    main()
