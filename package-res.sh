# Packages the app's resources with aapt2 into target/headerwatch.apk, each id at the value that R.java gives it.
# $1: the android-all jar (framework resources); $2: androidx.test:monitor's AAR, whose classes the tests need.
set -e
mkdir -p target/monitor
awk '/ class /{t=$5} / int /{n=$4; if (t == "style") gsub("_", ".", n); printf "com.dalmerel.headerwatch:%s/%s = 0x%x\n", t, n, $6}' \
  src/main/java/com/dalmerel/headerwatch/R.java > target/stable-ids.txt
# The files of npm packages that R.java names, under the names that React Native's bundler gives them.
npm ci --ignore-scripts --legacy-peer-deps
rm -rf target/npm-res; mkdir -p target/npm-res/drawable target/npm-res/raw
find node_modules -type f | awk -F '[:/ ]' 'NR == FNR {type[$3] = $2; next}
  {n = tolower($0); e = n; sub(/.*\./, ".", e); sub(/\.[^.]*$/, "", n); gsub("/", "_", n); gsub(/[^a-z0-9_]/, "", n)}
  n in type {print "cp", $0, "target/npm-res/" type[n] "/" n e}' target/stable-ids.txt - | sh
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 compile --dir target/npm-res -o target/npm-res.zip
aapt2 link -I "$1" --manifest src/main/AndroidManifest.xml --stable-ids target/stable-ids.txt -o target/headerwatch.apk target/res.zip target/npm-res.zip
unzip -oq "$2" classes.jar -d target/monitor
