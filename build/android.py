#!/usr/bin/env python3
"""The Android steps Maven has no plugin for, run by pom.xml in generate-sources:
puts each AAR's classes on the class path (target/classes, test-only ones in target/test-classes),
makes R with Debian's aapt from src/main/res and the AARs' res (the app's R and one R per library
package, with the app's final values), and the resources apk and config that Robolectric reads."""
import glob, os, re, subprocess, zipfile

T = os.path.abspath('target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.abspath('src/main/AndroidManifest.xml')


def unpack(aar):
    d = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(d):
        zipfile.ZipFile(aar).extractall(d)
        for path in glob.glob(os.path.join(d, 'res', '*', '*.xml')):
            with open(path, encoding='utf-8') as f:
                text = aapt1(f.read())
            if '/layout' in path:
                text = text.replace('"@id/', '"@+id/')
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    return d


def aapt1(text):
    """Rewrites the aapt2-era forms of an AAR's values file that aapt v1 rejects."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)

    def dedup(m):
        seen = set()

        def once(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr name="(android:[^"]+)"[^>]*/>', once, m.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedup, text, flags=re.S)


def add_classes(d, out):
    """Unzips the AAR's jars into out, keeping every META-INF/*.kotlin_module under its own name."""
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('/') or re.match(r'META-INF/.*\.(SF|RSA|DSA|MF)$', n):
                    continue
                target = n
                if n.endswith('.kotlin_module'):
                    target = 'META-INF/%s-%s' % (os.path.basename(d), os.path.basename(n))
                path = os.path.join(out, target)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(z.read(n))


def symbols(path):
    """(type, name) -> (java type, value) of an R.txt."""
    out = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def write_r(package, names, values, gen):
    classes = {}
    for key in names:
        if key in values:
            classes.setdefault(key[0], []).append('        public static %s %s = %s;' % (
                values[key][0], key[1], values[key][1].replace('{', 'new int[]{') if values[key][0] == 'int[]' else values[key][1]))
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    body = ''.join('    public static final class %s {\n%s\n    }\n' % (t, '\n'.join(v)) for t, v in sorted(classes.items()))
    with open(path, 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))


def main():
    classes, test_classes, gen = os.path.join(T, 'classes'), os.path.join(T, 'test-classes'), os.path.join(T, 'generated-sources', 'r')
    main_aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, 'test-aars', '*.aar'))) if os.path.basename(a) not in names]
    dirs = [unpack(a) for a in main_aars]
    stamp = os.path.join(classes, '.aars')
    if not os.path.exists(stamp):
        for d in dirs:
            add_classes(d, classes)
        for a in test_aars:
            add_classes(unpack(a), test_classes)
        open(stamp, 'w').close()
    res = ['src/main/res'] + [os.path.join(d, 'res') for d in dirs if os.path.isdir(os.path.join(d, 'res'))]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--output-text-symbols', T]
    for r in res:
        cmd += ['-S', r]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    os.makedirs(gen, exist_ok=True)
    subprocess.run(cmd, check=True)
    values = symbols(os.path.join(T, 'R.txt'))
    for d in dirs:
        rtxt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) and os.path.exists(manifest):
            package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
            write_r(package, symbols(rtxt), values, gen)
    config = os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.brivito.sebrowser\n'
                % (MANIFEST, os.path.join(T, 'resources.ap_')))


main()
